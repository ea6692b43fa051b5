package androidx.media3.extractor.text.webvtt;

import java.util.Comparator;

public final class StartComparator implements Comparator {
    // Selects which of the comparisons below is used.
    public final int switchingField;

    public StartComparator(int switchingField) {
        this.switchingField = switchingField;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        // A switchingField of 0 orders start positions (Integer), as WebvttCueParser orders its
        // private elements, and every other value orders WebvttCueInfo objects by start time.
        // Passing the other type throws ClassCastException.
        switch (this.switchingField) {
            case 0:
                return Integer.compare((Integer) first, (Integer) second);
            default:
                return Long.compare(((WebvttCueInfo) first).startTimeUs, ((WebvttCueInfo) second).startTimeUs);
        }
    }
}
