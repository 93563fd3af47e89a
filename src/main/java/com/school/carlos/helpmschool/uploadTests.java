/*
 * Row model for the test lists: Firestore maps each document's description, username and pdfUrl
 * fields onto an instance, which needs the public no-argument constructor and matching getters and
 * setters.
 */
package com.school.carlos.helpmschool;

public class uploadTests {

    public String description;
    public String username;
    public String pdfUrl;

    public uploadTests(){}

    public uploadTests(String description, String username, String pdfUrl) {
        this.description = description;
        this.username = username;
        this.pdfUrl = pdfUrl;

    }

    public String getDescription() {
        return description;
    }

    /**
     * Null when the document has no pdfUrl field; the list cards then ignore taps.
     */
    public String getPdfUrl() {
        return pdfUrl;
    }

    public String getUsername() {
        return username;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
