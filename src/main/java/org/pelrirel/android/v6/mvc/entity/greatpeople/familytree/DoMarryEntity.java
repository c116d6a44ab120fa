package org.pelrirel.android.v6.mvc.entity.greatpeople.familytree;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Reply to a marriage request; it carries only the common envelope (messages, errors).
 */
public class DoMarryEntity extends BaseEntity {

	private static final long serialVersionUID = 2460327153498146705L;
}
