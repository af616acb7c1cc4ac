/*
 * Shows one course: its name, duration and banner, its author's photos and text, and two Markdown
 * descriptions, with a bookmark action in the menu. onCreate binds the views by hand and reads
 * courseId from the intent. A downloaded course is shown at once from LessonStore.findCourse;
 * otherwise the screen registers as a LessonStore listener and shows the course from
 * onCoursesLoaded. The bookmark toggles the saved id in UserPrefs and rebuilds the menu from
 * isSaved. A result code of 24 from a started screen is remembered and returned when this screen
 * finishes. Both finish and onDestroy remove the screen from LessonStore's listeners.
 */
package com.bellevik.techcareergrowth.courses;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBindings;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import com.bellevik.techcareergrowth.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialCommunityIcons;
import com.bellevik.techcareergrowth.models.Course;
import com.bellevik.techcareergrowth.persistence.CoursesDatabaseManager;

import app.content.LessonLauncher;

import app.course.click.CourseCurriculumClickListener;

import com.bellevik.techcareergrowth.databinding.CourseDetailsBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import app.deeplink.DeepLinkRouter;
import app.deeplink.MarkdownRenderer;

import java.io.File;
import java.util.Objects;

import app.learning.LessonStore;

import app.course.download.UserPrefs;

import app.coroutines.internal.DurationFormatKt;

public final class CourseDetailsActivity extends AppCompatActivity implements
        MarkdownRenderer.OnLinkClickListener,
        LessonStore.CoursesListener {

    /**
     * Set in onCreate from the saved course ids and flipped on each bookmark tap; the menu's icon
     * and title are drawn from it.
     */
    public boolean isSaved;
    public String courseId;
    public CourseDetailsBinding binding;
    public LessonLauncher contentOpener;
    public UserPrefs preferencesManager;
    /**
     * Holds only the latest onActivityResult, so a later result other than 24 clears it.
     */
    public boolean resultChanged;
    /**
     * Chooses between reading the course at once and waiting for LessonStore to report that
     * courses are loaded.
     */
    public boolean isDownloadedCourse;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(2131558446, null, false);
        // Each step sets missingId before its lookup, so a null lookup falls through to the throw
        // below with the id of the view that was not found.
        int missingId = 2131361885;
        TextView authorDescription = (TextView) ViewBindings.findChildViewById(view, 2131361885);
        if (authorDescription != null) {
            missingId = 2131361886;
            TextView authorName = (TextView) ViewBindings.findChildViewById(view, 2131361886);
            if (authorName != null) {
                missingId = 2131361887;
                CircleImageView authorPhoto = (CircleImageView) ViewBindings.findChildViewById(view, 2131361887);
                if (authorPhoto != null) {
                    missingId = 2131361888;
                    ShapeableImageView authorPhotoLarge = (ShapeableImageView) ViewBindings.findChildViewById(view, 2131361888);
                    if (authorPhotoLarge != null) {
                        missingId = 2131361889;
                        TextView authorTagline = (TextView) ViewBindings.findChildViewById(view, 2131361889);
                        if (authorTagline != null) {
                            missingId = 2131361971;
                            ImageView courseBannerImage = (ImageView) ViewBindings.findChildViewById(view, 2131361971);
                            if (courseBannerImage != null) {
                                missingId = 2131361973;
                                TextView courseDescription = (TextView) ViewBindings.findChildViewById(view, 2131361973);
                                if (courseDescription != null) {
                                    missingId = 2131361974;
                                    TextView courseDuration = (TextView) ViewBindings.findChildViewById(view, 2131361974);
                                    if (courseDuration != null) {
                                        missingId = 2131361977;
                                        TextView courseName = (TextView) ViewBindings.findChildViewById(view, 2131361977);
                                        if (courseName != null) {
                                            missingId = 2131362257;
                                            TextView subscribeToUse = (TextView) ViewBindings.findChildViewById(view, 2131362257);
                                            if (subscribeToUse != null) {
                                                missingId = 2131362516;
                                                TextView viewCurriculum = (TextView) ViewBindings.findChildViewById(view, 2131362516);
                                                if (viewCurriculum != null) {
                                                    // The layout's root view must be a LinearLayout for
                                                    // this cast to succeed.
                                                    LinearLayout root = (LinearLayout) view;
                                                    binding = new CourseDetailsBinding(root, authorDescription,
                                                            authorName, authorPhoto, authorPhotoLarge, authorTagline,
                                                            courseBannerImage, courseDescription, courseDuration,
                                                            courseName, subscribeToUse, viewCurriculum);
                                                    setContentView(root);
                                                    // This requires the theme to provide a support
                                                    // action bar, since getSupportActionBar returns null
                                                    // otherwise.
                                                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

                                                    new CoursesDatabaseManager(this);
                                                    contentOpener = new LessonLauncher(this);
                                                    preferencesManager = UserPrefs.Companion.getInstance(this);

                                                    // The screen cannot open without a courseId extra; a
                                                    // missing extra throws at this point.
                                                    courseId = Objects.requireNonNull(
                                                            getIntent().getStringExtra("courseId"));
                                                    // This is read before the menu is created, because
                                                    // onCreateOptionsMenu depends on it.
                                                    isSaved = preferencesManager.getSavedCourseIds().contains(courseId);
                                                    isDownloadedCourse = getIntent().getBooleanExtra(
                                                            "isDownloadedCourse", false);
                                                    if (isDownloadedCourse) {
                                                        // A downloaded course is looked up directly with
                                                        // findCourse instead of waiting for a load callback.
                                                        showCourse(LessonStore.findCourse(courseId));
                                                    } else {
                                                        // onCoursesLoaded or onCoursesUnavailable will run
                                                        // later through this registration.
                                                        LessonStore.addCoursesListener(this);
                                                    }
                                                    // Returning here skips the throw, which is reached
                                                    // only when one of the view lookups failed.
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failed id into its resource name for the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131689473, menu);

        // The icon and title are chosen again on each menu build, so they always match the current
        // isSaved.
        MaterialCommunityIcons icon = isSaved ? MaterialCommunityIcons.mdi_bookmark
                : MaterialCommunityIcons.mdi_bookmark_outline;
        String menuItemText = isSaved ? getString(2131952233) : getString(2131952173);
        menu.findItem(2131362431).setTitle(menuItemText);
        menu.findItem(2131362431).setIcon(new IconDrawable(this, icon)
                .colorRes(2131100478)
                .actionBarSize());
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow goes through finish, so the pending result and the listener removal are
            // handled there too.
            case android.R.id.home:
                finish();
                return true;
            case 2131362431:
                preferencesManager.toggleSavedCourse(courseId);
                // The flag is flipped locally instead of being read again from preferences.
                isSaved = !isSaved;
                // This makes the system call onCreateOptionsMenu again, which redraws the bookmark
                // for the new state.
                invalidateOptionsMenu();
                // The message is chosen from the state after the toggle.
                Toast.makeText(this,
                        isSaved ? 2131951736 : 2131951737,
                        Toast.LENGTH_SHORT
                ).show();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onCoursesLoaded() {
        // Shows the course through getCourse, unlike the downloaded path, which uses findCourse.
        showCourse(LessonStore.getCourse(courseId));
    }

    @Override
    public final void onCoursesUnavailable() {
        // Only a toast is shown; the screen stays open with its views unfilled.
        Toast.makeText(this, 2131951732, Toast.LENGTH_LONG).show();
    }

    public final void showCourse(Course course) {
        binding.courseName.setText(course.getName());
        String durationText = DurationFormatKt.formatDuration(course.getTotalDurationMs(), this);
        binding.courseDuration.setText(durationText);

        String bannerImageUrl = course.getBannerImageUrl();
        if (bannerImageUrl.startsWith("https://")) {
            ImageView bannerView = binding.courseBannerImage;
            ImageLoader imageLoader = Coil.imageLoader(bannerView.getContext());
            ImageRequest.Builder request = new ImageRequest.Builder(bannerView.getContext());
            request.data(bannerImageUrl);
            request.target(bannerView);
            imageLoader.enqueue(request.build());
        } else {
            ImageView bannerView = binding.courseBannerImage;
            File bannerFile = new File(bannerImageUrl);
            ImageLoader imageLoader = Coil.imageLoader(bannerView.getContext());
            ImageRequest.Builder request = new ImageRequest.Builder(bannerView.getContext());
            request.data(bannerFile);
            request.target(bannerView);
            imageLoader.enqueue(request.build());
        }

        // Every course shown here must have a creator, because the creator is read without a null
        // check.
        binding.authorName.setText(course.getCreator().getName());
        binding.authorTagline.setText(course.getCreator().getTagline());

        String authorPictureSource = course.getCreator().getPictureUrl();
        // The author picture follows the same URL-or-file rule, and the same source is sent to
        // both the circular view and the large view, each with its own request.
        if (authorPictureSource.startsWith("https://")) {
            CircleImageView photoView = binding.authorPhoto;
            ImageLoader imageLoader = Coil.imageLoader(photoView.getContext());
            ImageRequest.Builder request = new ImageRequest.Builder(photoView.getContext());
            request.data(authorPictureSource);
            request.target(photoView);
            imageLoader.enqueue(request.build());

            ShapeableImageView largePhotoView = binding.authorPhotoLarge;
            ImageLoader largeImageLoader = Coil.imageLoader(largePhotoView.getContext());
            ImageRequest.Builder largeRequest = new ImageRequest.Builder(largePhotoView.getContext());
            largeRequest.data(authorPictureSource);
            largeRequest.target(largePhotoView);
            largeImageLoader.enqueue(largeRequest.build());
        } else {
            CircleImageView photoView = binding.authorPhoto;
            File authorPhotoFile = new File(authorPictureSource);
            ImageLoader imageLoader = Coil.imageLoader(photoView.getContext());
            ImageRequest.Builder request = new ImageRequest.Builder(photoView.getContext());
            request.data(authorPhotoFile);
            request.target(photoView);
            imageLoader.enqueue(request.build());

            ShapeableImageView largePhotoView = binding.authorPhotoLarge;
            File authorPhotoLargeFile = new File(authorPictureSource);
            ImageLoader largeImageLoader = Coil.imageLoader(largePhotoView.getContext());
            ImageRequest.Builder largeRequest = new ImageRequest.Builder(largePhotoView.getContext());
            largeRequest.data(authorPhotoLargeFile);
            largeRequest.target(largePhotoView);
            largeImageLoader.enqueue(largeRequest.build());
        }

        // This screen serves as both the context and the link listener, so links in the
        // description reach onLinkClick.
        MarkdownRenderer.render(
                this,
                this,
                binding.courseDescription,
                course.getDescription()
        );
        // The format string receives the creator's name as its argument.
        binding.subscribeToUse.setText(getString(
                2131951977,
                course.getCreator().getName()
        ));
        MarkdownRenderer.render(
                this,
                this,
                binding.authorDescription,
                course.getCreator().getDescription()
        );
        // Tapping the curriculum view runs a listener built from this screen and the course being
        // shown.
        binding.viewCurriculum.setOnClickListener(
                new CourseCurriculumClickListener(this, course)
        );
    }

    @Override
    public final void finish() {
        if (resultChanged) {
            // Code 24 tells the caller that something changed in a screen started from here.
            setResult(24);
        }
        // The listener is removed here so that no course load reaches a screen that is closing.
        LessonStore.courseListeners.remove(this);
        super.finish();
        // This runs after super.finish so that the closing animation replaces the default
        // transition.
        overridePendingTransition(R.anim.close_enter, R.anim.close_exit);
    }

    @Override
    public final void onDestroy() {
        // Also when the screen is destroyed without finish (a rotation), so no later course load
        // reaches a destroyed screen.
        LessonStore.courseListeners.remove(this);
        super.onDestroy();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 24 counts as a change, and the result is overwritten on each return.
        resultChanged = resultCode == 24;
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // Every screen started for a result from here uses the opening animation.
        overridePendingTransition(R.anim.open_enter, R.anim.open_exit);
    }

    // MarkdownRenderer.OnLinkClickListener implementation
    @Override
    public final void onLinkClick(String link) {
        // Links are routed through DeepLinkRouter together with this screen's LessonLauncher.
        DeepLinkRouter.openLink(this, contentOpener, link);
    }
}
