package androidx.media3.datasource;

import java.util.Map;

import app.content.StringFilters;
import app.content.ValueFilter;

public final class a implements ValueFilter {
    // Selects which of the filters below is applied.
    public final int g;

    public a(int i) {
        this.g = i;
    }

    @Override // app.content.ValueFilter
    public final boolean apply(Object obj) {
        // A g of 0 expects a Map.Entry and any other value expects a String. An argument of the
        // wrong type throws ClassCastException.
        switch (this.g) {
            case 0:
                return ((Map.Entry) obj).getKey() != null;
            case 1:
                return (String) obj != null;
            // Every value of g other than 0 and 1 ends up here.
            default:
                return StringFilters.accept((String) obj);
        }
    }
}
