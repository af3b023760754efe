/*
 * Builds a runtime proxy for an annotated service interface. Each proxy call reads the method's
 * annotations and arguments into a Request, picks a call adapter and a response converter for the
 * return type, and hands both to a new RetrofitCall. The Builder collects the base URL, call
 * factory, converters, adapters and interceptors, and the constructor freezes copies of them.
 * Every lookup walks its list in order and stops at the first factory that answers non-null, so
 * earlier factories shadow later ones.
 */
package com.sankuai.meituan.retrofit2;

import com.meituan.android.singleton.k;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Header;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.Headers;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Part;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.http.Url;
import com.sankuai.meituan.retrofit2.raw.ResponseCall;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Turns a service interface into calls: each method's annotations give the request, the call
 * factory sends it through the interceptors, and a converter factory reads the body.
 */
public final class Retrofit {
    private final String baseUrl;
    private final ResponseCall.ResponseCallFactory callFactory;
    private final List<Converter.Factory> converterFactories;
    private final List<CallAdapter.CallAdapterFactory> callAdapterFactories;
    private final List<Interceptor> interceptors;

    private Retrofit(Builder builder) {
        this.baseUrl = builder.baseUrl;
        this.callFactory = builder.callFactory;
        List<Converter.Factory> converters = new ArrayList<>();
        // The default factory sits ahead of every added factory, so added converters are never
        // asked about any type it accepts.
        converters.add(new DefaultConverterFactory());
        converters.addAll(builder.converterFactories);
        this.converterFactories = Collections.unmodifiableList(converters);
        // The copies mean that adding to the builder after build() does not change this Retrofit.
        this.callAdapterFactories = Collections.unmodifiableList(new ArrayList<>(builder.callAdapterFactories));
        this.interceptors = Collections.unmodifiableList(new ArrayList<>(builder.interceptors));
    }

    public String baseUrl() {
        return baseUrl;
    }

    public ResponseCall.ResponseCallFactory callFactory() {
        return callFactory;
    }

    public List<Interceptor> interceptors() {
        return interceptors;
    }

    /** A call of a request built by hand, through this Retrofit's interceptors and call factory. */
    public Call<ResponseBody> newCall(Request request) {
        // A fresh RetrofitCall is made per call; it appends its decompressing interceptor after
        // these.
        return new RetrofitCall(callFactory, interceptors).newCall(request);
    }

    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> service) {
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> {
                    // Methods declared on Object, such as toString, equals and hashCode, run
                    // against this Retrofit instance instead of building a request.
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    // A method with no parameters gets null args from the proxy; the empty array
                    // lets buildRequest loop over zero arguments.
                    return invoke(method, args == null ? new Object[0] : args);
                });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Object invoke(Method method, Object[] args) throws Exception {
        // The request is rebuilt on every invocation, so argument values are read per call. A
        // method without GET or POST throws here, before any adapter lookup.
        Request request = buildRequest(method, args);
        Type returnType = method.getGenericReturnType();
        Annotation[] annotations = method.getAnnotations();
        CallAdapter<?> adapter = null;
        for (CallAdapter.CallAdapterFactory factory : callAdapterFactories) {
            adapter = factory.create(returnType, annotations, this);
            if (adapter != null) {
                break;
            }
        }
        Type responseType;
        if (adapter != null) {
            responseType = adapter.responseType();
        } else if (RetrofitUtils.getRawType(returnType) == Call.class && returnType instanceof ParameterizedType) {
            responseType = RetrofitUtils.getParameterUpperBound(0, (ParameterizedType) returnType);
        } else {
            throw new IllegalArgumentException("Unable to create call adapter for " + returnType + " of " + method.getName());
        }
        Converter<ResponseBody, ?> converter = responseBodyConverter(responseType, annotations);
        Call<?> call = new RetrofitCall(callFactory, interceptors).newCall(request, (Converter) converter);
        // With no adapter, the call itself is returned, which matches the declared Call type.
        return adapter == null ? call : adapter.adapt(call);
    }

    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations) {
        // Factories are tried in list order, the default one first; a type that no factory accepts
        // throws rather than returning null.
        for (Converter.Factory factory : converterFactories) {
            Converter<ResponseBody, ?> converter = factory.responseBodyConverter(type, annotations, this);
            if (converter != null) {
                return converter;
            }
        }
        throw new IllegalArgumentException("Could not locate ResponseBody converter for " + type);
    }

    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations) {
        for (Converter.Factory factory : converterFactories) {
            Converter<?, RequestBody> converter = factory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, this);
            if (converter != null) {
                return converter;
            }
        }
        throw new IllegalArgumentException("Could not locate RequestBody converter for " + type);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Request buildRequest(Method method, Object[] args) throws Exception {
        String httpMethod = null;
        String relativeUrl = null;
        Request.Builder builder = new Request.Builder();
        // If a method carries both GET and POST, the one met last in getAnnotations order wins.
        // Headers entries are added before any parameter headers.
        for (Annotation annotation : method.getAnnotations()) {
            if (annotation instanceof GET) {
                httpMethod = "GET";
                relativeUrl = ((GET) annotation).value();
            } else if (annotation instanceof POST) {
                httpMethod = "POST";
                relativeUrl = ((POST) annotation).value();
            } else if (annotation instanceof Headers) {
                for (String header : ((Headers) annotation).value()) {
                    // Splits at the first colon and trims both sides, so "Accept: a:b" gives name
                    // Accept and value a:b; each entry must contain a colon.
                    int colon = header.indexOf(':');
                    builder.addHeader(header.substring(0, colon).trim(), header.substring(colon + 1).trim());
                }
            }
        }
        if (httpMethod == null) {
            throw new IllegalArgumentException("HTTP method annotation is required (e.g., @GET, @POST) on " + method.getName());
        }
        StringBuilder query = new StringBuilder();
        StringBuilder form = new StringBuilder();
        RequestBody body = null;
        List<MultipartBody.Part> parts = new ArrayList<>();
        Annotation[][] parameterAnnotations = method.getParameterAnnotations();
        Type[] parameterTypes = method.getGenericParameterTypes();
        for (int i = 0; i < args.length; i++) {
            Object value = args[i];
            for (Annotation annotation : parameterAnnotations[i]) {
                if (annotation instanceof Url) {
                    // A Url argument replaces the path from GET or POST; if several parameters
                    // carry it, the last one wins.
                    relativeUrl = String.valueOf(value);
                } else if (annotation instanceof Query) {
                    appendPair(query, ((Query) annotation).value(), value);
                } else if (annotation instanceof QueryMap) {
                    // Map entries are appended in the map's iteration order, and a null map adds
                    // nothing.
                    appendMap(query, (Map<String, ?>) value);
                } else if (annotation instanceof Field) {
                    appendPair(form, ((Field) annotation).value(), value);
                } else if (annotation instanceof FieldMap) {
                    appendMap(form, (Map<String, ?>) value);
                } else if (annotation instanceof Header) {
                    // Null header values are skipped rather than sent as the text null.
                    if (value != null) {
                        builder.addHeader(((Header) annotation).value(), String.valueOf(value));
                    }
                } else if (annotation instanceof HeaderMap && value != null) {
                    for (Map.Entry<String, ?> entry : ((Map<String, ?>) value).entrySet()) {
                        if (entry.getValue() != null) {
                            builder.addHeader(entry.getKey(), String.valueOf(entry.getValue()));
                        }
                    }
                } else if (annotation instanceof Part) {
                    if (value != null) {
                        // Part arguments must already be MultipartBody.Part instances; null ones
                        // are left out of the multipart body.
                        parts.add((MultipartBody.Part) value);
                    }
                } else if (annotation instanceof Body) {
                    // The converter is looked up with both parameter and method annotations, so a
                    // converter factory can react to either.
                    Converter converter = requestBodyConverter(parameterTypes[i], parameterAnnotations[i], method.getAnnotations());
                    body = (RequestBody) converter.convert(value);
                }
            }
        }
        // A converted Body argument wins, then Multipart, then FormUrlEncoded. Field values are
        // gathered in every case but are used only in the form case. A method with none of these
        // sends no body.
        if (body == null && method.isAnnotationPresent(Multipart.class)) {
            body = new MultipartBody(parts);
        }
        if (body == null && method.isAnnotationPresent(FormUrlEncoded.class)) {
            body = RequestBodies.create(form.toString(), "application/x-www-form-urlencoded");
        }
        String url = resolve(relativeUrl);
        if (query.length() > 0) {
            // The query gets "?" if the url has none yet, otherwise "&", so a Url argument that
            // already carries a query keeps it.
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        return builder.url(url).method(httpMethod).body(body).build();
    }

    /**
     * Joins base and path with exactly one slash: "b/" with "/x", "b" with "x", and "b/" with "x"
     * all give "b/x". An http or https URL replaces the base, and a null or empty path gives the
     * base alone.
     */
    private String resolve(String relativeUrl) {
        if (relativeUrl == null || relativeUrl.isEmpty()) {
            return baseUrl;
        }
        if (relativeUrl.startsWith("http://") || relativeUrl.startsWith("https://")) {
            return relativeUrl;
        }
        if (baseUrl.endsWith("/") && relativeUrl.startsWith("/")) {
            return baseUrl + relativeUrl.substring(1);
        }
        if (!baseUrl.endsWith("/") && !relativeUrl.startsWith("/")) {
            return baseUrl + "/" + relativeUrl;
        }
        return baseUrl + relativeUrl;
    }

    private static void appendMap(StringBuilder out, Map<String, ?> map) throws Exception {
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                appendPair(out, entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Form-encodes name and value as UTF-8, so q with "a b&c" becomes q=a+b%26c. Pairs after the
     * first get a leading "&", and a null value is dropped with no separator.
     */
    private static void appendPair(StringBuilder out, String name, Object value) throws Exception {
        if (value == null) {
            return;
        }
        if (out.length() > 0) {
            out.append('&');
        }
        out.append(URLEncoder.encode(name, "UTF-8")).append('=').append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
    }

    public static final class Builder {
        private String baseUrl;
        private String from;
        private ResponseCall.ResponseCallFactory callFactory;
        private final List<Converter.Factory> converterFactories = new ArrayList<>();
        private final List<CallAdapter.CallAdapterFactory> callAdapterFactories = new ArrayList<>();
        private final List<Interceptor> interceptors = new ArrayList<>();

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder callFactory(ResponseCall.ResponseCallFactory callFactory) {
            this.callFactory = callFactory;
            return this;
        }

        /** The call factory the net singleton hands out under this name. */
        public Builder callFactory(String name) {
            return callFactory(k.d(name));
        }

        /** Names the caller that builds this Retrofit. */
        public Builder from(String from) {
            this.from = from;
            return this;
        }

        public Builder addConverterFactory(Converter.Factory factory) {
            converterFactories.add(factory);
            return this;
        }

        public Builder addCallAdapterFactory(CallAdapter.CallAdapterFactory factory) {
            callAdapterFactories.add(factory);
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Builder addInterceptors(List<? extends Interceptor> list) {
            // Appends in list order after any interceptors already added; they run in the order
            // they were added.
            interceptors.addAll(list);
            return this;
        }

        public Retrofit build() {
            // Only the base URL and the call factory are required; converters, adapters and
            // interceptors may stay empty.
            if (baseUrl == null) {
                throw new IllegalStateException("Base URL required.");
            }
            if (callFactory == null) {
                throw new IllegalStateException("Call factory required.");
            }
            return new Retrofit(this);
        }
    }
}
