// Stand-in for image-chooser-library (com.kbeanie.imagechooser, not served by the registry):
// the chooser kinds, also used as the request codes of the pick/capture intents.
package com.kbeanie.imagechooser.api;

public interface ChooserType {
    /** 从相册选图 */
    int REQUEST_PICK_PICTURE = 291;
    /** 拍照 */
    int REQUEST_CAPTURE_PICTURE = 294;
}
