/*
 * Converts JSON text into objects with Gson. It can produce one instance of a class, an ArrayList
 * built element by element, or a list backed by a parsed array. Each call makes its own Gson, so
 * no state is shared.
 */
package com.dorrelix.video.free.util;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataFactory {

    public static Object getInstanceByJson(Class<?> clsPojo, String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, clsPojo);
    }

    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> classT) {
        // Parsing to JsonObject first and converting each element with classT keeps the real
        // element type, which erasure would lose with a TypeToken of T.
        Type type = new TypeToken<ArrayList<JsonObject>>() {
        }.getType();
        ArrayList<JsonObject> jsonObjects = new Gson().fromJson(json,
                type);

        ArrayList<T> arrayList = new ArrayList<>();
        for (JsonObject jsonObject : jsonObjects) {
            arrayList.add(new Gson().fromJson(jsonObject, classT));
        }
        return arrayList;
    }

    public static <T> List<T> jsonToList(String json, Class<T[]> classT) {
        Gson gson = new Gson();
        T[] posts = gson.fromJson(json, classT);
        // The result is fixed-size and backed by the array, so add and remove throw.
        return Arrays.asList(posts);
    }
}
