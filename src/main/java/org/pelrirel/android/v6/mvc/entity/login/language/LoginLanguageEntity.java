/*
 * Lists language entries, each holding a code, a language string and an isSelected flag; nothing
 * here enforces that only one entry is selected.
 */
package org.pelrirel.android.v6.mvc.entity.login.language;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class LoginLanguageEntity extends BaseEntity {

    private static final long serialVersionUID = 7525758249002679625L;
    public LanguagesItem[] languages;

    public static class LanguagesItem implements Serializable {
        private static final long serialVersionUID = 8410373467100660124L;
        public String code;
        public String language;
        public boolean isSelected;
    }
}
