package com.lorveno.multiple_media_picker.model;

/**
 * A folder of media: its MediaStore bucket id, its name, and the path of one file in it.
 */
public class Bucket {
    /**
     * This has no checks. Until set, id is 0 and name and path are null.
     */
    private int id;
    private String name;
    private String path;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
