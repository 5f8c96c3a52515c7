package com.altebex.yiyuntong.openapi.util;

import static org.junit.Assert.assertEquals;

import com.google.gson.annotations.Expose;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class JsonUtilsTest {
    static class User {
        @Expose
        String name;
        int age;

        User(String name, int age) {
            this.name = name;
            this.age = age;
        }
    }

    @Test
    public void objectRoundTrip() {
        String json = JsonUtils.toJson2(User.class, new User("li", 30));
        User back = JsonUtils.fromJson2(json, User.class);
        assertEquals("li", back.name);
        assertEquals(30, back.age);
    }

    @Test
    public void listRoundTrip() {
        String json = JsonUtils.toJsonList(Arrays.asList(new User("li", 30), new User("wang", 40)));
        List<User> back = JsonUtils.fromJsonList(json, User[].class);
        assertEquals(2, back.size());
        assertEquals("wang", back.get(1).name);
        assertEquals(40, back.get(1).age);
    }

    @Test
    public void exposedJsonWritesOnlyExposedFields() {
        assertEquals("{\"name\":\"li\"}", JsonUtils.toExposedJson(User.class, new User("li", 30)));
    }
}
