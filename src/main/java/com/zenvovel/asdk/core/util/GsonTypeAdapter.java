/*
 * Reads any JSON value recursively into Lists, insertion-ordered Maps, Strings, Booleans, null and
 * narrowed numbers, and writes values back through the default Gson. read calls itself for each
 * array element and object member, so JSON nesting depth becomes recursion depth.
 */
package com.zenvovel.asdk.core.util;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 任意JSON值与 Map/List/基本类型 之间的转换。与Gson默认的Object解析不同：没有小数点和指数的数字
 * 读为 Integer，超出int范围读为 Long，其余数字读为 Double。
 */
public class GsonTypeAdapter extends TypeAdapter<Object> {

    @Override
    public Object read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<>();
                in.beginArray();
                while (in.hasNext()) {
                    list.add(read(in));
                }
                in.endArray();
                return list;
            case BEGIN_OBJECT:
                // LinkedHashMap keeps the source key order; a repeated key keeps its first
                // position but takes the last value.
                Map<String, Object> map = new LinkedHashMap<>();
                in.beginObject();
                while (in.hasNext()) {
                    map.put(in.nextName(), read(in));
                }
                in.endObject();
                return map;
            case STRING:
                return in.nextString();
            case NUMBER:
                // Reading the number as text keeps its exact digits, so parseNumber can pick the
                // type without first passing through a double.
                return parseNumber(in.nextString());
            case BOOLEAN:
                return in.nextBoolean();
            case NULL:
                in.nextNull();
                return null;
            default:
                throw new IllegalStateException("Unexpected token " + token);
        }
    }

    private Object parseNumber(String number) {
        // Only literals without a point or exponent try the long path. "42" becomes Integer 42,
        // "3000000000" becomes Long, "1.0" and "1e3" become Double, and an integer too large for
        // long falls through to Double.
        if (number.indexOf('.') < 0 && number.indexOf('e') < 0 && number.indexOf('E') < 0) {
            try {
                long value = Long.parseLong(number);
                if (value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE) {
                    return (int) value;
                }
                return value;
            } catch (NumberFormatException e) {
                // 超出long范围，按Double处理
            }
        }
        return Double.parseDouble(number);
    }

    /**
     * 写出按值的实际类型交给默认Gson
     */
    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        // Dispatches on the runtime class to the default Gson, which lacks this adapter, so nested
        // values are written by Gson's own adapters.
        GsonHelper.getGson().toJson(value, value.getClass(), out);
    }
}
