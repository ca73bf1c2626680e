/*
 * Replacement for the ActiveAndroid ORM (com.activeandroid), which no registry serves; written from its callers in this
 * app (the @Table models in com/dorrorel/gcp/model, the jobs and DBUtil). Real SQLite through android.database.sqlite;
 * values always go as parameters.
 */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Maps a field of a model to a column (named after the field when no name is given).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    /** What SQLite does when a unique column gets a value already present. */
    enum ConflictAction {
        ROLLBACK, ABORT, FAIL, IGNORE, REPLACE
    }

    String name() default "";

    boolean unique() default false;

    ConflictAction onUniqueConflict() default ConflictAction.FAIL;

    /** Whether an index is made on the column. */
    boolean index() default false;
}
