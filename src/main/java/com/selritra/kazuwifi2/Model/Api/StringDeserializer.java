/*
 * Returns any JSON element deserialized as a String as its JSON text rather than its value.
 * ApiClient registers it on its Gson, so each Callback<String> from AppApi gets the raw response
 * body.
 */
package com.selritra.kazuwifi2.Model.Api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
    Deserializes all JSON objects from Retrofit Callbacks
    into Strings (JSON Strings)
 */

public class StringDeserializer implements JsonDeserializer<String> {

    @Override
    public String deserialize(JsonElement jElement, Type type,
                              JsonDeserializationContext context) {
        // type and context are passed on but not used by parseString.
        return parseString(jElement,type,context);
    }

    public String parseString(JsonElement jElement, Type type,
                              JsonDeserializationContext context){
        // toString gives compact JSON, so a string primitive keeps its quotes: "abc" becomes the
        // seven characters "\"abc\"".
        return jElement.toString();
    }
}
