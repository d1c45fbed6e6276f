package app.courses;

/**
 * One library search result: title, author and the library code.
 */
public class Book {

    private String title;
    private String author;
    private String code;

    public Book(String title, String author, String code) {
        this.title = title;
        this.author = author;
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getCode() {
        return code;
    }

    /**
     * The text a long press copies: one field per line.
     */
    public String getClipText() {
        return "Title: " + title + "\nAuthor: " + author + "\nCode: " + code;
    }
}
