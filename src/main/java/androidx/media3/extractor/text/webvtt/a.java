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
        // A g of 0 orders Element objects and every other value orders WebvttCueInfo objects.
        // Passing the other type throws ClassCastException.
        switch (this.g) {
            case 0:
                return WebvttCueParser.Element.a((WebvttCueParser.Element) obj, (WebvttCueParser.Element) obj2);
            default:
                return WebvttSubtitle.a((WebvttCueInfo) obj, (WebvttCueInfo) obj2);
        }
    }
}
