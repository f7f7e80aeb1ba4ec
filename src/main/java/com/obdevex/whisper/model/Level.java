/*
 * An education level with a name, an image and its list of years; each year holds an id, a name
 * and a count of subjects, all read from JSON.
 */
package com.obdevex.whisper.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Level implements Serializable {

    @SerializedName(value = "name")
    private String levelName;
    @SerializedName(value = "image_location")
    private String imageLocation;
    @SerializedName(value = "years")
    private List<Year> years;

    public Level() {

    }

    public String getLevelName() {
        return levelName;
    }

    public List<Year> getYears() {
        return years;
    }

    public String getImageLocation() {
        return imageLocation;
    }

    public static class Year implements Serializable {

        @SerializedName(value = "id")
        private int yearId;
        @SerializedName(value = "name")
        private String name;
        /**
         * The subjects key holds a number, not a list of subjects.
         */
        @SerializedName(value = "subjects")
        private int subjectCount;

        public Year() {

        }

        public int getYearId() {
            return yearId;
        }

        public String getName() {
            return name;
        }

        /**
         * True only for a count above zero; a missing key leaves 0 and gives false.
         */
        public boolean hasSubjects() {
            return subjectCount > 0;
        }
    }

}
