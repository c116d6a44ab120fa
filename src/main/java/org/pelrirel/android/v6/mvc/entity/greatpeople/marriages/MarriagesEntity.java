/*
 * Holds two lists about marriages. Current entries each point to a user with points and an
 * alliance. Archive entries each hold a status, date text, a description and a user with only an
 * id and a name.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.marriages;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MarriagesEntity extends BaseEntity {

    private static final long serialVersionUID = -6767112130365665805L;
    public CurrentMarriagesItem[] currentMarriages;
    /**
     * Either array may be null if nothing filled it.
     */
    public MarriagesArchiveItem[] marriagesArchive;

    public static class MarriagesArchiveItem implements Serializable {

        private static final long serialVersionUID = -5329835008685812550L;
        public int status;
        /**
         * Kept as the text received; nothing here parses it.
         */
        public String date;
        public String description;
        public User user;

        public static class User implements Serializable {

            private static final long serialVersionUID = -4372129116332217791L;
            public int id;
            public String name;
        }
    }

    public static class CurrentMarriagesItem implements Serializable {

        private static final long serialVersionUID = 3627110132572844765L;
        public int number;
        public User user;

        /**
         * A different class from MarriagesArchiveItem.User despite the same simple name, because
         * it adds points and an alliance. Refer to it through its outer class so the two are not
         * mixed up.
         */
        public static class User implements Serializable {

            private static final long serialVersionUID = 6722824019044493745L;
            public int id;
            public String name;
            public int points;
            public Alliance alliance;

            public static class Alliance implements Serializable {

                private static final long serialVersionUID = 2292897723753117752L;
                public int id;
                public String name;
            }
        }
    }
}
