/*
 * Holds the course details views as public final fields. With no inflate or bind, it only stores
 * what its caller found.
 */
package com.bellevik.techcareergrowth.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Views of the course details screen (layout course_details). CourseDetailsActivity finds them and
 * builds this binding itself.
 */
public final class CourseDetailsBinding implements ViewBinding {
    /**
     * Returned by getRoot; unlike the other fields, it is private.
     */
    private final LinearLayout rootView;
    public final TextView authorDescription;
    public final TextView authorName;
    /**
     * authorPhoto and authorPhotoLarge are different view classes, CircleImageView and
     * ShapeableImageView, so passing one in the other's place does not compile.
     */
    public final CircleImageView authorPhoto;
    public final ShapeableImageView authorPhotoLarge;
    public final TextView authorTagline;
    public final ImageView courseBannerImage;
    public final TextView courseDescription;
    public final TextView courseDuration;
    public final TextView courseName;
    public final TextView subscribeToUse;
    public final TextView viewCurriculum;

    /**
     * After the root, the parameters run in alphabetical order of name. Eight are TextViews, so
     * two swapped text arguments still compile and show in the wrong place.
     */
    public CourseDetailsBinding(LinearLayout rootView, TextView authorDescription, TextView authorName,
            CircleImageView authorPhoto, ShapeableImageView authorPhotoLarge, TextView authorTagline,
            ImageView courseBannerImage, TextView courseDescription, TextView courseDuration,
            TextView courseName, TextView subscribeToUse, TextView viewCurriculum) {
        // Stored as given, with no null checks.
        this.rootView = rootView;
        this.authorDescription = authorDescription;
        this.authorName = authorName;
        this.authorPhoto = authorPhoto;
        this.authorPhotoLarge = authorPhotoLarge;
        this.authorTagline = authorTagline;
        this.courseBannerImage = courseBannerImage;
        this.courseDescription = courseDescription;
        this.courseDuration = courseDuration;
        this.courseName = courseName;
        this.subscribeToUse = subscribeToUse;
        this.viewCurriculum = viewCurriculum;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
