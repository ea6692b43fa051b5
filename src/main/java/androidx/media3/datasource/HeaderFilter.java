package androidx.media3.datasource;

import com.google.common.base.Predicate;
import java.util.Map;

public final class HeaderFilter implements Predicate {
    // Selects which of the filters below is applied.
    public final int switchingField;

    public HeaderFilter(int switchingField) {
        this.switchingField = switchingField;
    }

    @Override // com.google.common.base.Predicate
    public final boolean apply(Object value) {
        // A switchingField of 0 expects a Map.Entry and any other value expects a String. An
        // argument of the wrong type throws ClassCastException.
        switch (this.switchingField) {
            case 0:
                return ((Map.Entry) value).getKey() != null;
            case 1:
                return (String) value != null;
            // Every value of switchingField other than 0 and 1 ends up here.
            default:
                return HttpDataSource.REJECT_PAYWALL_TYPES.apply((String) value);
        }
    }
}
