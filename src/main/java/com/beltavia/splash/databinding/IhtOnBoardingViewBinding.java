/*
 * Holds the on-boarding views of iht_on_boarding_view, a merge layout, found by the ids in
 * SplashViewIds. inflate places the layout's children into the parent. The private constructor
 * then looks up each view under that parent, which becomes root.
 */
package com.beltavia.splash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;

import app.splash.SplashLayoutIds;
import app.splash.SplashViewIds;

/** The views of iht_on_boarding_view, a merge layout. */
public final class IhtOnBoardingViewBinding {
    public final ViewGroup root;
    public final ImageView avatarView;
    public final TextView descView;
    public final TextView dynamicDescView;
    public final ShapeableImageView imagesView;
    public final TextView nickNameView;

    /**
     * Each lookup searches only under root and gives null for an id that is not there.
     */
    private IhtOnBoardingViewBinding(ViewGroup root) {
        this.root = root;
        avatarView = root.findViewById(SplashViewIds.avatarView);
        descView = root.findViewById(SplashViewIds.descView);
        dynamicDescView = root.findViewById(SplashViewIds.dynamicDescView);
        imagesView = root.findViewById(SplashViewIds.imagesView);
        nickNameView = root.findViewById(SplashViewIds.nickNameView);
    }

    public static IhtOnBoardingViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The merge layout's children are added straight to parent. That is why the constructor
        // searches parent, not a root of the layout's own.
        inflater.inflate(SplashLayoutIds.iht_on_boarding_view, parent);
        return new IhtOnBoardingViewBinding(parent);
    }
}
