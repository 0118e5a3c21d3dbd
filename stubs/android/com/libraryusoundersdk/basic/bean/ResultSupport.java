// Stand-in for the Dyu (ultrasound) SDK's answer: {"result":int,"msg":"...","data":{...}} from the device cloud.
package com.libraryusoundersdk.basic.bean;

import com.google.gson.Gson;

import java.util.Map;

public class ResultSupport {
    private final Map<String, Object> answer;

    @SuppressWarnings("unchecked")
    public ResultSupport(String json) {
        answer = new Gson().fromJson(json, Map.class);
    }

    public int getResult() {
        return ((Number) answer.get("result")).intValue();
    }

    public String getMsg() {
        Object msg = answer.get("msg");
        return msg == null ? "" : msg.toString();
    }

    public Object getModel(String name) {
        return answer.get(name);
    }
}
