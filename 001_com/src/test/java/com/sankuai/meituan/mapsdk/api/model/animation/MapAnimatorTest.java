/*
 * Runs the marker animators under Robolectric against a MarkerData that only records what the
 * animators set. Each ValueAnimator is started, and the paused main looper is advanced past its
 * duration so the animation runs to its end. The translate animator moves the marker to its
 * target, and its listener hears start, at least one frame and end. LatLngEvaluator interpolates
 * latitude and longitude linearly. The scale animator applies the end X factor, and the rotate
 * animator sets the negated end angle and takes the pivot as the anchor.
 */
package com.sankuai.meituan.mapsdk.api.model.animation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Looper;

import com.sankuai.meituan.mapsdk.core.interfaces.MarkerData;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.animation.Animation;
import com.sankuai.meituan.mapsdk.maps.model.animation.RotateAnimation;
import com.sankuai.meituan.mapsdk.maps.model.animation.ScaleAnimation;
import com.sankuai.meituan.mapsdk.maps.model.animation.TranslateAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Marker animations: a marker moved, scaled and turned frame by frame, its listener told. */
@RunWith(RobolectricTestRunner.class)
public class MapAnimatorTest {

    /** A marker as the map keeps it: the values the animations set. */
    private static class Marker implements MarkerData {
        /**
         * The move starts from here, 30,120, and goes to 32,122.
         */
        LatLng position = new LatLng(30, 120);
        float scale = 1f;
        float anchorX;
        float anchorY;
        float angle;

        @Override
        public LatLng getPosition() {
            return position;
        }

        @Override
        public void setPosition(LatLng position) {
            this.position = position;
        }

        @Override
        public void setScale(float scale) {
            this.scale = scale;
        }

        @Override
        public void setAnchor(float anchorX, float anchorY) {
            this.anchorX = anchorX;
            this.anchorY = anchorY;
        }

        @Override
        public void setRotateAngle(float angle) {
            this.angle = angle;
        }
    }

    /**
     * Advancing the looper by the duration plus 100 ms lets every frame and the end callback run;
     * without it, nothing after start would be delivered.
     */
    private static void run(ValueAnimator animator) {
        animator.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(animator.getDuration() + 100));
    }

    @Test
    public void aMovedMarkerEndsAtTheTargetAndItsListenerHearsStartFramesAndEnd() {
        Marker marker = new Marker();
        TranslateAnimation move = new TranslateAnimation(new LatLng(32, 122));
        move.setDuration(300);
        List<String> heard = new ArrayList<>();
        move.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart() {
                heard.add("start");
            }

            @Override
            public void onAnimationEnd() {
                heard.add("end");
            }

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Frames are recorded only once, so the expected list does not depend on how many
                // frames fit into 300 ms.
                if (!heard.contains("frame")) {
                    heard.add("frame");
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                heard.add("cancel");
            }
        });
        TranslateMapAnimator animator = new TranslateMapAnimator(marker, move);
        // The animator takes its duration from the animation it was given.
        assertEquals(300, animator.getDuration());
        run(animator);
        assertEquals(32, marker.position.latitude, 1e-9);
        assertEquals(122, marker.position.longitude, 1e-9);
        assertEquals("[start, frame, end]", heard.toString());

        // At fraction 0.5 between 30,120 and 32,122, each coordinate lands halfway: 31,121.
        LatLng mid = new TranslateMapAnimator.LatLngEvaluator().evaluate(0.5f, new LatLng(30, 120), new LatLng(32, 122));
        assertEquals(31, mid.latitude, 1e-9);
        assertEquals(121, mid.longitude, 1e-9);
    }

    @Test
    public void scaleTakesTheXFactorsAndRotationTurnsTheOtherWayAboutThePivot() {
        Marker marker = new Marker();
        // X goes from 1 to 2 and Y from 5 to 9; the marker takes a single factor, and the test
        // expects it to end at the X value, 2.
        ScaleAnimation grow = new ScaleAnimation(1f, 2f, 5f, 9f);
        grow.setDuration(100);
        run(new ScaleMapAnimator(marker, grow));
        assertEquals(2f, marker.scale, 1e-6f);

        // Turning from 0 to 90 degrees about the pivot 0.5, 1 leaves the marker's angle at -90 and
        // its anchor at the pivot.
        RotateAnimation turn = new RotateAnimation(0f, 90f, 0.5f, 1f);
        turn.setDuration(100);
        run(new RotateMapAnimator(marker, turn));
        assertEquals(-90f, marker.angle, 1e-4f);
        assertEquals(0.5f, marker.anchorX, 0f);
        assertEquals(1f, marker.anchorY, 0f);
    }
}
