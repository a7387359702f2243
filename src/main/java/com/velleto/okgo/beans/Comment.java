/*
 * Holds one rating entry linked to an order number, with author and target ids, a star count, a
 * dateAdded value, label text and free text; toString prints every field.
 */
package com.velleto.okgo.beans;

public class Comment {

    public int commentId;
    public String orderNumber;
    public int authorId;
    public int targetId;
    /**
     * No range is checked here, so any int is stored as given.
     */
    public int star;
    public long dateAdded;
    public String labels;
    public String content;

    @Override
    public String toString() {
        return "Comment{" +
                "commentId=" + commentId +
                ", orderNumber='" + orderNumber + '\'' +
                ", authorId=" + authorId +
                ", targetId=" + targetId +
                ", star=" + star +
                ", dateAdded=" + dateAdded +
                ", labels='" + labels + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
