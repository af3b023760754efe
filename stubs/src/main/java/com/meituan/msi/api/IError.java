// Stand-in for the MSI container SDK's error type (not in the first commit): an error's code (a) and level (e).
package com.meituan.msi.api;

public interface IError {
    int a();

    int e();
}
