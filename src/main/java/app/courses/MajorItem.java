package app.courses;

/**
 * One major of a school: its title, credits, price and code, stored as given.
 */
public class MajorItem {

    private String title;
    private String credits;
    private String price;
    private String code;

    public MajorItem(String title, String credits, String price, String code) {
        this.title = title;
        this.credits = credits;
        this.price = price;
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public String getCredits() {
        return credits;
    }

    public String getPrice() {
        return price;
    }

    public String getCode() {
        return code;
    }
}
