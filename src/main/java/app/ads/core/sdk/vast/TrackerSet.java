/*
 * Gathers an ad's tracking URLs into ten per-event lists of c_2 and two lists of ProgressTracker.
 * The copy constructor pairs the event lists of two sets by position through eventLists. Every
 * addition to a progress list re-sorts the whole list, so readers can walk those trackers in
 * ascending offset order.
 */
package app.ads.core.sdk.vast;

import com.bytedance.sdk.openadsdk.core.f.b.c_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The tracking URLs of an ad, one list per event. Progress trackers stay sorted by offset.
 */
public class TrackerSet {
    public final List<c_2> impressions = new ArrayList<>();
    public final List<c_2> clickTrackers = new ArrayList<>();
    public final List<c_2> startTrackers = new ArrayList<>();
    public final List<c_2> firstQuartileTrackers = new ArrayList<>();
    public final List<c_2> midpointTrackers = new ArrayList<>();
    public final List<c_2> thirdQuartileTrackers = new ArrayList<>();
    public final List<c_2> completeTrackers = new ArrayList<>();
    public final List<c_2> pauseTrackers = new ArrayList<>();
    public final List<c_2> resumeTrackers = new ArrayList<>();
    public final List<c_2> skipTrackers = new ArrayList<>();
    // Offsets in milliseconds
    public final List<ProgressTracker> absoluteProgressTrackers = new ArrayList<>();
    // Offsets as a fraction of the duration, 0 to 1
    public final List<ProgressTracker> fractionalProgressTrackers = new ArrayList<>();

    /**
     * Starts as a copy of base, or empty when base is null.
     */
    public TrackerSet(TrackerSet base) {
        if (base != null) {
            // Both calls return the lists in the same order, so index i is the same event in both
            // sets. An event list left out of eventLists would be skipped by the copy.
            List<List<c_2>> from = base.eventLists();
            List<List<c_2>> to = eventLists();
            for (int i = 0; i < to.size(); i++) {
                // Only references are copied, so both sets hold the same c_2 objects.
                to.get(i).addAll(from.get(i));
            }
            addAbsoluteProgressTrackers(base.absoluteProgressTrackers);
            addFractionalProgressTrackers(base.fractionalProgressTrackers);
        }
    }

    /**
     * Arrays.asList wraps the live fields, so adding to an element adds to the field itself. The
     * outer list cannot change size.
     */
    private List<List<c_2>> eventLists() {
        return Arrays.asList(impressions, clickTrackers, startTrackers, firstQuartileTrackers, midpointTrackers,
                thirdQuartileTrackers, completeTrackers, pauseTrackers, resumeTrackers, skipTrackers);
    }

    public void addAbsoluteProgressTrackers(Collection<ProgressTracker> trackers) {
        absoluteProgressTrackers.addAll(trackers);
        // The list is sorted again after each add. Collections.sort is stable, so trackers with
        // equal offsets keep the order they were added in.
        Collections.sort(absoluteProgressTrackers);
    }

    public void addFractionalProgressTrackers(Collection<ProgressTracker> trackers) {
        fractionalProgressTrackers.addAll(trackers);
        Collections.sort(fractionalProgressTrackers);
    }

    public static class ProgressTracker extends c_2 implements Comparable<ProgressTracker> {
        public final float offset;

        public ProgressTracker(String url, float offset) {
            // Built with TRACKING_URL and Boolean.FALSE, the same arguments parseTrackingEvents
            // gives plain event trackers.
            super(url, c_3.TRACKING_URL, Boolean.FALSE);
            this.offset = offset;
        }

        @Override
        public int compareTo(ProgressTracker other) {
            // Float.compare gives a total order, putting NaN after every number and -0.0 before
            // 0.0, so the sort stays consistent.
            return Float.compare(offset, other.offset);
        }
    }
}
