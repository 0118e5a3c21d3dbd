// Stand-in for TakePhoto (com.jph.takephoto.app.TakePhotoImpl): camera (ACTION_IMAGE_CAPTURE into a MediaStore entry)
// or gallery (ACTION_PICK), then the system crop activity ("com.android.camera.action.CROP") when one answers;
// the result is copied to the caller's output file and handed to takeSuccess. No own cropper: the system one (or
// the uncropped image when none answers) is used whatever setWithOwnCrop says.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {
    private static final int RC_CAPTURE = 1001, RC_PICK = 1002, RC_CROP = 1003;

    private final Activity mActivity;
    private final TakeResultListener mListener;
    private Uri mOutPutUri, mCaptureUri, mCropUri;
    private CropOptions mCropOptions;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) return;
        mOutPutUri = savedInstanceState.getParcelable("takephoto.out");
        mCaptureUri = savedInstanceState.getParcelable("takephoto.capture");
        mCropUri = savedInstanceState.getParcelable("takephoto.crop");
        mCropOptions = (CropOptions) savedInstanceState.getSerializable("takephoto.options");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("takephoto.out", mOutPutUri);
        outState.putParcelable("takephoto.capture", mCaptureUri);
        outState.putParcelable("takephoto.crop", mCropUri);
        outState.putSerializable("takephoto.options", mCropOptions);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        mOutPutUri = outPutUri;
        mCropOptions = options;
        mCaptureUri = newMediaUri();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCaptureUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        mActivity.startActivityForResult(intent, RC_CAPTURE);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        mOutPutUri = outPutUri;
        mCropOptions = options;
        mActivity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RC_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_CAPTURE && requestCode != RC_PICK && requestCode != RC_CROP) return;
        if (resultCode != Activity.RESULT_OK) {
            cleanUp();
            mListener.takeCancel();
        } else if (requestCode == RC_CROP) {
            deliver(data != null && data.getData() != null ? data.getData() : mCropUri);
        } else {
            crop(requestCode == RC_CAPTURE ? mCaptureUri : data.getData());
        }
    }

    private Uri newMediaUri() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        return mActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    private void crop(Uri source) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", mCropOptions.getAspectX());
        intent.putExtra("aspectY", mCropOptions.getAspectY());
        intent.putExtra("return-data", false);
        if (intent.resolveActivity(mActivity.getPackageManager()) == null) {
            deliver(source);
            return;
        }
        mCropUri = newMediaUri();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        mActivity.startActivityForResult(intent, RC_CROP);
    }

    /** Copies the picture to the caller's output file and reports it. */
    private void deliver(Uri picture) {
        File out = new File(mOutPutUri.getPath());
        try (InputStream in = mActivity.getContentResolver().openInputStream(picture);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) os.write(buffer, 0, n);
        } catch (IOException e) {
            cleanUp();
            mListener.takeFail(null, String.valueOf(e.getMessage()));
            return;
        }
        cleanUp();
        mListener.takeSuccess(new TResult(new TImage(out.getPath())));
    }

    /** Removes the MediaStore entries made for the camera and the crop. */
    private void cleanUp() {
        for (Uri uri : new Uri[]{mCaptureUri, mCropUri}) {
            if (uri != null) mActivity.getContentResolver().delete(uri, null, null);
        }
        mCaptureUri = mCropUri = null;
    }
}
