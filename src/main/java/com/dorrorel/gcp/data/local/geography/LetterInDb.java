package com.dorrorel.gcp.data.local.geography;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrorel.data.local.dao.CityInDbDao;
import com.dorrorel.data.local.dao.DaoSession;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToMany;

import java.util.List;

/**
 * One letter group of the city picker (a letter, or "热门" for the hot cities) and its cities.
 * Stored in table "LETTER_IN_DB" of gcp.db.
 */
@Entity
public class LetterInDb implements Parcelable {

    @Id
    private Long id;
    private String letter;

    /**
     * No column holds this list. It is filled by querying CityInDb rows whose area equals this id.
     */
    @ToMany(referencedJoinProperty = "area")
    private List<CityInDb> cities;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public LetterInDb() {
    }

    public LetterInDb(Long id, String letter) {
        this.id = id;
        this.letter = letter;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    /**
     * To-many relationship, resolved on first access from the cities whose
     * {@code area} is this group's id. Changes to the list are not persisted.
     */
    public List<CityInDb> getCities() {
        // The query runs outside the lock, so two threads may both query. Only the first result is
        // kept and returned to both.
        if (cities == null) {
            final DaoSession daoSession = this.daoSession;
            // A group made with new, or rebuilt from a parcel without cities, has no session and
            // cannot load them.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CityInDbDao targetDao = daoSession.getCityInDbDao();
            List<CityInDb> citiesNew = targetDao._queryLetterInDb_Cities(id);
            synchronized (this) {
                if (cities == null) {
                    cities = citiesNew;
                }
            }
        }
        return cities;
    }

    /**
     * Sets the in-memory city list (as parsed, before the rows are stored); it is not persisted.
     */
    public void setCities(List<CityInDb> cities) {
        this.cities = cities;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.letter);
        // Only cities already loaded or set are parceled. A null list is written as null, and the
        // session is never written.
        dest.writeTypedList(this.cities);
    }

    protected LetterInDb(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.letter = in.readString();
        // Yields null if null was written, in which case getCities() on the copy throws.
        this.cities = in.createTypedArrayList(CityInDb.CREATOR);
    }

    public static final Creator<LetterInDb> CREATOR = new Creator<LetterInDb>() {
        @Override
        public LetterInDb createFromParcel(Parcel source) {
            return new LetterInDb(source);
        }

        @Override
        public LetterInDb[] newArray(int size) {
            return new LetterInDb[size];
        }
    };
}
