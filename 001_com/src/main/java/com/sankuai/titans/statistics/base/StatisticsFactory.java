/*
 * Reads the annotations of one interface method and turns them into a recipe for building
 * StatisticsEntity objects. Builder checks that the method carries exactly one @NAME, which
 * supplies the entity name, and maps each parameter's annotation to a ParameterHandler. create
 * then applies those handlers to a call's arguments in order and builds the entity. A broken
 * annotation rule surfaces as a RuntimeException at parse time.
 */
package com.sankuai.titans.statistics.base;

import com.meituan.android.paladin.b;
import com.sankuai.titans.protocol.bean.report.StatisticsEntity;
import com.sankuai.titans.statistics.annotation.Body;
import com.sankuai.titans.statistics.annotation.Detail;
import com.sankuai.titans.statistics.annotation.NAME;
import com.sankuai.titans.statistics.annotation.Time;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

final class StatisticsFactory {
    static {
        b.c(6090944063304089569L);
    }

    final String name;
    final ParameterHandler<?>[] parameterHandlers;

    StatisticsFactory(Builder builder) {
        name = builder.name;
        parameterHandlers = builder.parameterHandlers;
    }

    @SuppressWarnings("unchecked")
    StatisticsEntity create(Object... args) {
        StatisticsEntity.Builder builder = new StatisticsEntity.Builder().name(name);
        // The unchecked cast lets every handler accept Object; agreement between an argument's
        // type and its handler rests on the method's declared parameter types.
        ParameterHandler<Object>[] handlers = (ParameterHandler<Object>[])parameterHandlers;

        // A null args array, which reflection passes for a no-argument method, counts as zero
        // arguments so it matches an empty handler array.
        int argumentCount = args != null ? args.length : 0;
        if (argumentCount != handlers.length) {
            throw new IllegalArgumentException("Argument count (" + argumentCount
                    + ") doesn't match expected count (" + handlers.length + ")");
        }

        // Handler i applies argument i; for a method (@Body Object b, @Time Long t) the handlers
        // are [Body, Time], so args[0] fills the value map and args[1] the time.
        for (int p = 0; p < argumentCount; p++) {
            handlers[p].apply(builder, args[p]);
        }

        return builder.build();
    }


    static StatisticsFactory parseAnnotations(Method method) {
        return new Builder(method).build();
    }

     static final class Builder {
        final Method method;
        final Annotation[] methodAnnotations;
        final Annotation[][] parameterAnnotationsArray;

        Builder(Method method) {
            this.method = method;
            methodAnnotations = method.getAnnotations();
            parameterAnnotationsArray = method.getParameterAnnotations();
        }

        String name;

        ParameterHandler<?>[] parameterHandlers = new ParameterHandler<?>[0];

        private void parseMethodAnnotation() {

            // Exactly one method annotation is accepted and it must be @NAME; zero, several or any
            // other type throws.
            if (methodAnnotations == null || methodAnnotations.length == 0) {
                throw new RuntimeException("method annotation is empty");
            } else if (methodAnnotations.length > 1) {
                throw new RuntimeException("only one method annotation is allowed");
            } else {
                int length = methodAnnotations.length;

                // The checks above fix length at 1, so this loop inspects only
                // methodAnnotations[0].
                for (int lo = 0, hi = length - 1; lo <= hi; lo++) {
                    Annotation annotation = methodAnnotations[lo];
                    if (annotation instanceof NAME) {
                        NAME _name = (NAME)annotation;
                        name = _name.value();
                    } else {
                        throw new RuntimeException("only @NAME annotation is allowed");
                    }
                }
            }
        }

        /**
         * Each parameter annotation maps to a new handler instance; an unrecognized annotation
         * throws rather than being ignored.
         */
        private ParameterHandler<?> parseParameter(Annotation annotation) {
            ParameterHandler<?> handler = null;
            if (annotation instanceof Body) {
                handler = new ParameterHandler.Body<>();
            } else if (annotation instanceof Time) {
                handler = new ParameterHandler.Time();
            } else if (annotation instanceof Detail) {
                handler = new ParameterHandler.Detail();
            } else {
                throw new RuntimeException("unknown annotation");
            }
            return handler;
        }

        private void parseParameterAnnotation() {
            // A method without parameters keeps the empty handler array, so create then expects
            // zero arguments.
            if (parameterAnnotationsArray == null || parameterAnnotationsArray.length == 0) {
                return;
            }

            int length = parameterAnnotationsArray.length;
            // One handler slot per parameter, in declaration order, matching the argument order
            // create receives.
            parameterHandlers = new ParameterHandler<?>[length];

            //parameter annotation array
            for (int i = 0; i < length; i++) {
                Annotation[] paramaterAnnotationArray = parameterAnnotationsArray[i];

                //parameter annotation
                if (paramaterAnnotationArray.length > 1) {
                    throw new RuntimeException("only one parameter annotation is allowed");
                } else {
                    Annotation annotation = paramaterAnnotationArray[0];
                    parameterHandlers[i] = parseParameter(annotation);
                }
            }
        }

        StatisticsFactory build() {
            // Method annotations are parsed first, so a bad @NAME fails before any parameter is
            // examined.
            parseMethodAnnotation();
            parseParameterAnnotation();
            return new StatisticsFactory(this);
        }
    }
}
