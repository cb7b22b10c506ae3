/*
 * Declares typed, public references to every view of the play screen layout, so callers reach
 * views without lookups. These include three nested bindings for its dance, pause and rest
 * sections. The static inflate and bind methods are the entry points: each builds or attaches a
 * binding for the play screen layout and returns it cast to this type. A concrete subclass fills
 * in the fields through the protected constructor. Overloads without a component argument pass the
 * default component from DataBindingUtil.
 */
package com.elmetra.training.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elmetra.training.R;
import com.elmetra.training.view.AutoHorizationProgressBar;
import com.elmetra.training.view.CircleProgressView;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public abstract class TrainingCoursesPlayActivityMainBinding extends ViewDataBinding {

    public final TextView activeTrainingTotalTime;

    public final TextView avgMsTv;

    /**
     * This is a ConstraintLayout Group, so it has no children of its own. Changing its visibility
     * changes the visibility of every view it references.
     */
    public final Group commonGroup;

    public final AutoHorizationProgressBar coursesProgress;

    /**
     * This is a nested binding for an included section, not a view. Its own views are reached
     * through it, and it is registered as a child in the constructor.
     */
    public final TrainingCoursesActiveDanceLayoutBinding danceGroup;

    public final LinearLayout debugGroup;

    public final TextView hStdMsTv;

    public final TextView heartrate;

    public final Group heartrateGroup;

    public final TextView heartrateValue;

    public final TextView landscapeActionName;

    public final TextView landscapeActionTotalTime;

    public final TextView landscapeActionTrainingTime;

    public final ImageView landscapeControl;

    public final Group landscapeGroup;

    public final CircleProgressView landscapeProgressBar;

    public final ImageView landscapeProgressBarBg;

    public final ImageView nextArrowIv;

    public final TextView pSizeTv;

    /**
     * Nested binding for the pause section, whose views live on that binding rather than here.
     */
    public final TrainingCoursesPauseLayoutBinding pauseGroup;

    public final TextView portraitActionName;

    public final ImageView portraitActionPause;

    public final TextView portraitActionTotalTime;

    public final TextView portraitActionTrainingTime;

    public final Group portraitGroup;

    public final AutoHorizationProgressBar portraitProgressBar;

    /**
     * Nested binding for the rest section, typed as TrainingCoursesRestLayoutBinding, with views
     * such as restSkip and restTime.
     */
    public final TrainingCoursesRestLayoutBinding restGroup;

    public final TextView runTimeTv;

    public final TextView scoreATv;

    public final TextView scoreBTv;

    public final TextView scoreCTv;

    public final ImageView settingLandscape;

    public final TextView stdMsTv;

    public final TextView totalLossTv;

    public final View trackView;

    public final TextView trainingTotalTime;

    /**
     * Video surface from the PLDroid player library; this class only holds the reference.
     */
    public final PLVideoTextureView videoPlayer;

    public final FrameLayout videoPlayerLayout;

    public final View videoPlayerMask;

    public final ProgressBar videoPlayerProgressBar;

    public final TextView wSizeTv;

    /**
     * Parameters arrive in alphabetical field order, and a subclass must pass them in exactly this
     * order. Swapping two of the same type would compile and silently bind the wrong views.
     * _localFieldCount tells the base class how many observed fields to track.
     */
    protected TrainingCoursesPlayActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView activeTrainingTotalTime, TextView avgMsTv, Group commonGroup
        , AutoHorizationProgressBar coursesProgress, TrainingCoursesActiveDanceLayoutBinding danceGroup
        , LinearLayout debugGroup, TextView hStdMsTv, TextView heartrate, Group heartrateGroup
        , TextView heartrateValue, TextView landscapeActionName, TextView landscapeActionTotalTime
        , TextView landscapeActionTrainingTime, ImageView landscapeControl, Group landscapeGroup
        , CircleProgressView landscapeProgressBar, ImageView landscapeProgressBarBg
        , ImageView nextArrowIv, TextView pSizeTv, TrainingCoursesPauseLayoutBinding pauseGroup
        , TextView portraitActionName, ImageView portraitActionPause, TextView portraitActionTotalTime
        , TextView portraitActionTrainingTime, Group portraitGroup, AutoHorizationProgressBar portraitProgressBar
        , TrainingCoursesRestLayoutBinding restGroup, TextView runTimeTv, TextView scoreATv
        , TextView scoreBTv, TextView scoreCTv, ImageView settingLandscape, TextView stdMsTv
        , TextView totalLossTv, View trackView, TextView trainingTotalTime, PLVideoTextureView videoPlayer
        , FrameLayout videoPlayerLayout, View videoPlayerMask, ProgressBar videoPlayerProgressBar
        , TextView wSizeTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activeTrainingTotalTime = activeTrainingTotalTime;
        this.avgMsTv = avgMsTv;
        this.commonGroup = commonGroup;
        this.coursesProgress = coursesProgress;
        this.danceGroup = danceGroup;
        // Registers this binding as the container of the included one, tying the nested binding to
        // this parent. The same is done for the pause and rest sections, but for none of the plain
        // views.
        setContainedBinding(this.danceGroup);
        this.debugGroup = debugGroup;
        this.hStdMsTv = hStdMsTv;
        this.heartrate = heartrate;
        this.heartrateGroup = heartrateGroup;
        this.heartrateValue = heartrateValue;
        this.landscapeActionName = landscapeActionName;
        this.landscapeActionTotalTime = landscapeActionTotalTime;
        this.landscapeActionTrainingTime = landscapeActionTrainingTime;
        this.landscapeControl = landscapeControl;
        this.landscapeGroup = landscapeGroup;
        this.landscapeProgressBar = landscapeProgressBar;
        this.landscapeProgressBarBg = landscapeProgressBarBg;
        this.nextArrowIv = nextArrowIv;
        this.pSizeTv = pSizeTv;
        this.pauseGroup = pauseGroup;
        setContainedBinding(this.pauseGroup);
        this.portraitActionName = portraitActionName;
        this.portraitActionPause = portraitActionPause;
        this.portraitActionTotalTime = portraitActionTotalTime;
        this.portraitActionTrainingTime = portraitActionTrainingTime;
        this.portraitGroup = portraitGroup;
        this.portraitProgressBar = portraitProgressBar;
        this.restGroup = restGroup;
        setContainedBinding(this.restGroup);
        this.runTimeTv = runTimeTv;
        this.scoreATv = scoreATv;
        this.scoreBTv = scoreBTv;
        this.scoreCTv = scoreCTv;
        this.settingLandscape = settingLandscape;
        this.stdMsTv = stdMsTv;
        this.totalLossTv = totalLossTv;
        this.trackView = trackView;
        this.trainingTotalTime = trainingTotalTime;
        this.videoPlayer = videoPlayer;
        this.videoPlayerLayout = videoPlayerLayout;
        this.videoPlayerMask = videoPlayerMask;
        this.videoPlayerProgressBar = videoPlayerProgressBar;
        this.wSizeTv = wSizeTv;
    }

    @NonNull
    public static TrainingCoursesPlayActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TrainingCoursesPlayActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the play screen layout into root, attaching it only if
        // attachToRoot is true, and returns the binding cast to this type.
        return ViewDataBinding.<TrainingCoursesPlayActivityMainBinding>inflateInternal(inflater, R.layout.training_courses_play_activity_main, root, attachToRoot, component);
    }
    @NonNull
    public static TrainingCoursesPlayActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TrainingCoursesPlayActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and no attach, the returned binding's root is detached, and the caller
        // adds it to a hierarchy.
        return ViewDataBinding.<TrainingCoursesPlayActivityMainBinding>inflateInternal(inflater, R.layout.training_courses_play_activity_main, null, false, component);
    }
    public static TrainingCoursesPlayActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static TrainingCoursesPlayActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view. The layout id tells the library which binding class to
        // create, and the result is cast to this type.
        return (TrainingCoursesPlayActivityMainBinding)bind(component, view, R.layout.training_courses_play_activity_main);
    }
}
