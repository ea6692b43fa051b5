package androidx.media3.extractor.text.webvtt;

import java.util.Comparator;

public final class a implements Comparator {
    // Selects which of the comparisons below is used.
    public final int g;

    public a(int i) {
        this.g = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // A g of 0 orders start positions (Integer), as WebvttCueParser orders its private elements,
        // and every other value orders WebvttCueInfo objects by start time. Passing the other type
        // throws ClassCastException.
        switch (this.g) {
            case 0:
                return Integer.compare((Integer) obj, (Integer) obj2);
            default:
                return Long.compare(((WebvttCueInfo) obj).startTimeUs, ((WebvttCueInfo) obj2).startTimeUs);
        }
    }
}
