/*
 * Thin Gson wrappers for converting between JSON strings and objects or lists. Each call builds a
 * fresh Gson instance.
 */
package com.altebex.yiyuntong.openapi.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class JsonUtils {

    public static <T> T fromJson2(String json, Class<T> clazz) {
        Gson gson = new Gson();
        return gson.fromJson(json, clazz);
    }

    public static <TT, T> List<TT> fromJsonList(String json, Class<T> clazz) {
        List<TT> vals = new ArrayList<>();
        Gson gson = new Gson();
        // clazz must be an array class such as Foo[].class, or this cast throws
        // ClassCastException. Each element is then added to the list through an unchecked cast to
        // TT.
        Object[] array = (Object[]) gson.fromJson(json, clazz);
        for (Object obj : array) {
            vals.add((TT) obj);
        }
        return vals;
    }

    public static <T> String toJson2(Class<T> clazz,Object object) {
        Gson gson = new Gson();
        return gson.toJson(object,clazz);
    }
    public static <T> String toExposedJson(Class<T> clazz,Object object) {
        // Only fields marked with @Expose are written. Unannotated fields are left out of the
        // output.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return gson.toJson(object,clazz);
    }
    public static <T> String toJsonList(List<T> list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }

}
