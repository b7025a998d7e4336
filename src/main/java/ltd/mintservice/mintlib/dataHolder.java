package ltd.mintservice.mintlib;

// One grid entry: an offer, or a withdraw option (whose description is its value).
public class dataHolder {
    private String id = "", title = "", description = "", imageUrl = "", link = "", points = "", type = "";
    private int viewType;

    void setId(String id) { this.id = id; }
    void setTitle(String title) { this.title = title; }
    void setDescription(String description) { this.description = description; }
    void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    void setLink(String link) { this.link = link; }
    void setPoints(String points) { this.points = points; }
    // The package an install offer asks for; empty for other offers.
    void setType(String type) { this.type = type; }
    // 1 for the service's own offers, 2 for those of the offer walls; lower ones are listed first.
    void setViewType(int viewType) { this.viewType = viewType; }

    public String Id() { return id; }
    public String Title() { return title; }
    public String Desc() { return description; }
    public String Amts() { return points; }
    String Image() { return imageUrl; }
    String Link() { return link; }
    String Type() { return type; }
    int ViewType() { return viewType; }

    // The same offer listed by two loaders counts once.
    @Override
    public boolean equals(Object o) {
        return o instanceof dataHolder && ((dataHolder) o).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
