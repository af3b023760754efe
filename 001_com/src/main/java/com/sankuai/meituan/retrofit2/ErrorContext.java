package com.sankuai.meituan.retrofit2;

/** What a failed call carries with its RetrofitIOException; its callers read nothing from it. */
public class ErrorContext {
}
