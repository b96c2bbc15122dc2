/*
 * Maps the list response shaped as in the class comment: code and message at the top, and
 * data.info holding one page of OneData items together with last_page. The nested types are static
 * classes, so they can be built without an outer instance.
 */
package com.velrodex.peisu.model.http.response;

import com.velrodex.peisu.model.bean.newloc.OneData;

import java.util.List;

/**
 * {"code":200,"message":"...","data":{"info":{"data":[...],"last_page":N}}}
 */
public class ComHttpResponse {
    private int code;
    private String message;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private Info info;

        public Info getInfo() {
            return info;
        }
    }

    public static class Info {
        private List<OneData> data;
        /**
         * Named like the JSON key in the class comment, not in camel case.
         */
        private int last_page;

        public List<OneData> getData() {
            return data;
        }

        public int getLast_page() {
            return last_page;
        }
    }
}
