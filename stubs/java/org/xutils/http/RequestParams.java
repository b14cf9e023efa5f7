/*
 * Stand-in for xUtils3's org.xutils.http.RequestParams (the library is not served).
 * Holds the URL, the text parameters and the file parameters of one POST; only the members
 * this app calls. com.dalvirex.baseproject.BasePre sends it as multipart/form-data.
 */
package org.xutils.http;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class RequestParams {

    private final String uri;
    private final List<Map.Entry<String, String>> bodyParams = new ArrayList<>();
    private final List<Map.Entry<String, File>> fileParams = new ArrayList<>();

    public RequestParams(String uri) {
        this.uri = uri;
    }

    /** 文本参数, 同名可加多次 */
    public void addBodyParameter(String name, String value) {
        bodyParams.add(new AbstractMap.SimpleImmutableEntry<>(name, value));
    }

    /** 文件参数, 同名可加多次 */
    public void addBodyParameter(String name, File value) {
        fileParams.add(new AbstractMap.SimpleImmutableEntry<>(name, value));
    }

    public String getUri() {
        return uri;
    }

    /** 文本参数, 按加入的顺序 */
    public List<Map.Entry<String, String>> getBodyParams() {
        return Collections.unmodifiableList(bodyParams);
    }

    /** 文件参数, 按加入的顺序 */
    public List<Map.Entry<String, File>> getFileParams() {
        return Collections.unmodifiableList(fileParams);
    }
}
