// Stand-in for image-chooser-library (com.kbeanie.imagechooser, not served by the registry):
// choose() sends the gallery pick intent (ACTION_GET_CONTENT, image/*) or the camera intent
// (MediaStore.ACTION_IMAGE_CAPTURE with EXTRA_OUTPUT = a file under the app's pictures/cache dir)
// for result, the chooser type as request code, from the Activity or support Fragment given.
// submit(requestCode, data) copies the picked picture (data.getData(), content:// or file://) or
// the captured file into the app's cache and calls ImageChooserListener.onImageChosen, or
// onError when there is nothing to copy.
package com.kbeanie.imagechooser.api;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageChooserManager {

    private final Activity activity;
    private final Fragment fragment;
    private final int type;
    private ImageChooserListener listener;
    // 拍照时相机写入的文件
    private String capturePath;

    /**
     * @param shouldCreateThumbnails 调用方都传 true；没有调用方取缩略图，这里不生成
     */
    public ImageChooserManager(Activity activity, int type, boolean shouldCreateThumbnails) {
        this.activity = activity;
        this.fragment = null;
        this.type = type;
    }

    public ImageChooserManager(Fragment fragment, int type, boolean shouldCreateThumbnails) {
        this.activity = null;
        this.fragment = fragment;
        this.type = type;
    }

    public void setImageChooserListener(ImageChooserListener listener) {
        this.listener = listener;
    }

    /**
     * 发出选图或拍照的 Intent.
     *
     * @return 拍照时相机要写入的文件路径（交给 reinitialize 恢复），选图时 null
     */
    public String choose() {
        Intent intent;
        String path = null;
        if (type == ChooserType.REQUEST_PICK_PICTURE) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else if (type == ChooserType.REQUEST_CAPTURE_PICTURE) {
            File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = getContext().getCacheDir();
            }
            dir.mkdirs();
            path = new File(dir, "capture_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
            Uri output = Uri.fromFile(new File(path));
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            // 相机凭 ClipData 得到写权限；给了 ClipData，系统也就不再去媒体库登记这个 file:// 地址
            intent.setClipData(ClipData.newRawUri(null, output));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            throw new IllegalArgumentException("Cannot choose for type " + type);
        }
        capturePath = path;
        if (fragment != null) {
            fragment.startActivityForResult(intent, type);
        } else {
            activity.startActivityForResult(intent, type);
        }
        return path;
    }

    /** 界面重建后恢复 choose() 返回的拍照路径 */
    public void reinitialize(String path) {
        capturePath = path;
    }

    /** 处理 onActivityResult 带回的结果 */
    public void submit(int requestCode, Intent data) {
        if (requestCode != type) {
            notifyError("Request code " + requestCode + " does not match chooser type " + type);
            return;
        }
        InputStream in = null;
        try {
            if (type == ChooserType.REQUEST_PICK_PICTURE) {
                Uri uri = data == null ? null : data.getData();
                if (uri == null) {
                    notifyError("No picture was picked");
                    return;
                }
                if ("file".equals(uri.getScheme())) {
                    in = new FileInputStream(uri.getPath());
                } else {
                    in = getContext().getContentResolver().openInputStream(uri);
                }
            } else {
                if (capturePath == null || new File(capturePath).length() == 0) {
                    notifyError("No picture was captured");
                    return;
                }
                in = new FileInputStream(capturePath);
            }
            if (in == null) {
                notifyError("Cannot open the picture");
                return;
            }
            File dir = new File(getContext().getCacheDir(), "imagechooser");
            dir.mkdirs();
            File out = File.createTempFile("image_", ".jpg", dir);
            copy(in, out);
            if (out.length() == 0) {
                out.delete();
                notifyError("The picture is empty");
                return;
            }
            if (listener != null) {
                // Copying and the listener call happen at once on the caller's thread here; the
                // library processes the picture on its own worker thread, makes thumbnails, and
                // calls the listener from that thread.
                listener.onImageChosen(new ChosenImage(out.getAbsolutePath()));
            }
        } catch (IOException e) {
            notifyError(e.getMessage());
        } catch (SecurityException e) {
            notifyError(e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void notifyError(String reason) {
        if (listener != null) {
            listener.onError(reason);
        }
    }

    private Context getContext() {
        return fragment != null ? fragment.getActivity() : activity;
    }

    private static void copy(InputStream in, File out) throws IOException {
        OutputStream os = new FileOutputStream(out);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
        } finally {
            os.close();
        }
    }
}
