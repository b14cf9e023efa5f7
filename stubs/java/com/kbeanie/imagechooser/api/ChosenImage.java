// Stand-in for image-chooser-library (com.kbeanie.imagechooser, not served by the registry):
// the picture the user chose, copied into the app's cache.
package com.kbeanie.imagechooser.api;

public class ChosenImage {

    private final String filePathOriginal;

    ChosenImage(String filePathOriginal) {
        this.filePathOriginal = filePathOriginal;
    }

    /** 复制到应用缓存里的图片文件路径 */
    public String getFilePathOriginal() {
        return filePathOriginal;
    }
}
