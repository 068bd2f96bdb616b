/*
 * Binds the face-feedback selector's views. inflate adds the layout's views directly into the
 * given parent, and the private constructor then looks up the three faces by id in that parent.
 * Each face is a frame holding a selected and a deselected image.
 */
package com.valnetro.android.patient.cyrinia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valnetro.android.patient.cyrinia.R;

/**
 * View binding of layout view_feedback_face_selector (a merge layout: its views go into the parent).
 */
public final class ViewFeedbackFaceSelectorBinding {
    private final ViewGroup rootView;
    public final FrameLayout faceBad;
    public final ImageView faceBadDeselected;
    public final ImageView faceBadSelected;
    public final FrameLayout faceOk;
    public final ImageView faceOkDeselected;
    public final ImageView faceOkSelected;
    public final FrameLayout faceGood;
    public final ImageView faceGoodDeselected;
    public final ImageView faceGoodSelected;

    /**
     * The lookups search the whole parent, so they work only after inflate has added the layout's
     * views to it.
     */
    private ViewFeedbackFaceSelectorBinding(ViewGroup rootView) {
        this.rootView = rootView;
        this.faceBad = rootView.findViewById(R.id.faceBad);
        this.faceBadDeselected = rootView.findViewById(R.id.faceBadDeselected);
        this.faceBadSelected = rootView.findViewById(R.id.faceBadSelected);
        this.faceOk = rootView.findViewById(R.id.faceOk);
        this.faceOkDeselected = rootView.findViewById(R.id.faceOkDeselected);
        this.faceOkSelected = rootView.findViewById(R.id.faceOkSelected);
        this.faceGood = rootView.findViewById(R.id.faceGood);
        this.faceGoodDeselected = rootView.findViewById(R.id.faceGoodDeselected);
        this.faceGoodSelected = rootView.findViewById(R.id.faceGoodSelected);
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * A null parent throws NullPointerException before anything is inflated. attachToParent is
     * never read, because the two-argument inflate with a non-null parent always adds the views to
     * it. getRoot then returns that parent, not a view of this layout.
     */
    public static ViewFeedbackFaceSelectorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_feedback_face_selector, parent);
        return new ViewFeedbackFaceSelectorBinding(parent);
    }
}
