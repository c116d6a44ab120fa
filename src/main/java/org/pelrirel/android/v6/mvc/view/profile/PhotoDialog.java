/*
 * Shows one image from a URL in a frameless fullscreen dialog. newInstance stores the URL in the
 * fragment arguments, onCreate applies the fullscreen style, and onCreateView returns an image
 * view that loads the stored URL.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.kingdomsonline.android.cafebazaar.R;

public final class PhotoDialog extends ButtonDialog {

    /**
     * Create the dialog through this method, because onCreateView reads the "url" argument that it
     * stores.
     */
    static PhotoDialog newInstance(String imageUrl) {
        PhotoDialog photoDialog = new PhotoDialog();
        Bundle arguments = new Bundle();
        arguments.putString("url", imageUrl);
        photoDialog.setArguments(arguments);
        return photoDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect when it is called before the dialog is created, which is why
        // it runs in onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationsMain;
        URLImageView imageView = new URLImageView(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(layoutParams);
        // CENTER_INSIDE shrinks a larger image to fit the screen without cropping it and leaves a
        // smaller image at its own size.
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.loadImage(getArguments().getString("url"), getContext());
        return imageView;
    }
}
