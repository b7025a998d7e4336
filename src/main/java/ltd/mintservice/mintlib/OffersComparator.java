package ltd.mintservice.mintlib;

import java.util.Comparator;

// Lists the service's own offers first, then the offers paying the most points.
class OffersComparator implements Comparator<dataHolder> {
    @Override
    public int compare(dataHolder a, dataHolder b) {
        if (a.ViewType() != b.ViewType()) return Integer.compare(a.ViewType(), b.ViewType());
        return Integer.compare(Integer.parseInt(b.Amts()), Integer.parseInt(a.Amts()));
    }
}
