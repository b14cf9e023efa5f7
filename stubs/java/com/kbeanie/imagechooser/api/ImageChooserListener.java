// Stand-in for image-chooser-library (com.kbeanie.imagechooser, not served by the registry):
// told the result of ImageChooserManager.submit().
package com.kbeanie.imagechooser.api;

public interface ImageChooserListener {
    void onImageChosen(ChosenImage image);

    void onError(String reason);
}
