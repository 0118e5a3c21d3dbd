// Stand-in for the Roobo SDK's answer: {"result":int,"msg":"...","data":{...}}; getData() is the data as JSON
// text, getModel(name) the JSON element itself (its toString() is JSON).
package com.roobo.basic.bean;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ResultSupport {
    private final JsonObject answer;

    public ResultSupport(JsonObject answer) {
        this.answer = answer;
    }

    public int getResult() {
        return answer.get("result").getAsInt();
    }

    public String getMsg() {
        JsonElement msg = answer.get("msg");
        return msg == null || msg.isJsonNull() ? "" : msg.getAsString();
    }

    public String getData() {
        JsonElement data = answer.get("data");
        return data == null ? null : data.toString();
    }

    public Object getModel(String name) {
        return answer.get(name);
    }
}
