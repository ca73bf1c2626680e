/*
 * Wraps a letter-group database entity (a letter plus its cities) so the rest of the app can read,
 * edit, parse from JSON, persist and pass it between components without touching the entity
 * directly. Instance getters and setters convert between CityModel lists and CityInDb rows on the
 * fly, while static methods run queries and writes through a DAO fetched fresh from the app-wide
 * session on each call. JSON parsing in analyse fills the wrapped entity in place, and saving then
 * goes through insertOrUpdate. Parceling delegates entirely to the entity, and equality and
 * ordering both use only the letter.
 */
package com.dorrorel.gcp.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.dorrorel.data.local.dao.LetterInDbDao;
import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.data.local.DaoUtils;
import com.dorrorel.gcp.data.local.geography.CityInDb;
import com.dorrorel.gcp.data.local.geography.LetterInDb;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaModel implements Parcelable, Comparable<AreaModel>
{
    /**
     * The single backing entity; every getter and setter reads or writes it, so a wrapper only
     * reflects saved data after the entity itself is persisted.
     */
    private LetterInDb source;

    public AreaModel()
    {
        source = new LetterInDb();
    }

    public AreaModel(LetterInDb source)
    {
        this.source = source;
    }

    public Long getId()
    {
        return source.getId();
    }

    public String getLetter()
    {
        return source.getLetter();
    }

    /**
     * Builds a new list of fresh CityModel wrappers on each call, so edits to the returned list do
     * not reach the entity; a null or empty city list yields an empty list, never null.
     */
    public List<CityModel> getAlCityDbModel()
    {
        List<CityInDb> alCityDb;
        alCityDb = source.getCities();
        List<CityModel> alCity = new ArrayList<>();
        if (alCityDb != null && alCityDb.size() > 0)
        {
            for (CityInDb cityDb : alCityDb)
            {
                alCity.add(new CityModel(cityDb));
            }
        }
        return alCity;
    }

    public void setLetter(String letter)
    {
        source.setLetter(letter);
    }

    /**
     * Replaces the entity's cities with newly built rows, each tagged with this area's id as its
     * parent; while the area is unsaved and its id is null, the parent id written is 0.
     */
    public void setAlCityDbModel(List<CityModel> alCityModel)
    {
        List<CityInDb> alCityDb = new ArrayList<>();
        if(alCityModel != null && alCityModel.size() > 0)
        {
            for (CityModel cityModel : alCityModel)
            {
                CityInDb cityDb = new CityInDb(
                        cityModel.getId(),
                        cityModel.getCityId(),
                        cityModel.getCityName(),
                        cityModel.getProvinceId(),
                        cityModel.getProvince(),
                        cityModel.getCityNameFull(),
                        cityModel.getCityNameSimplified(),
                        cityModel.getLetter(),
                        getId() == null ? 0 : getId());
                alCityDb.add(cityDb);
            }
        }
        source.setCities(alCityDb);
    }

    public void insertOrUpdate()
    {
        insertOrUpdate(this);
    }

    @NonNull
    public static List<AreaModel> getAll()
    {
        List<LetterInDb> alAreaDb = dao().queryBuilder().list();
        List<AreaModel> alAreaDbModel = new ArrayList<>();
        if(alAreaDb != null && alAreaDb.size() > 0)
        {
            for(LetterInDb data : alAreaDb)
            {
                alAreaDbModel.add(new AreaModel(data));
            }
        }
        return alAreaDbModel;
    }

    /**
     * Returns the id of the first row whose letter starts with the given prefix, or 0 when no row
     * matches.
     */
    public static long getHotId()
    {
        List<LetterInDb> alAreaDb = dao().queryBuilder().where(LetterInDbDao.Properties.Letter.like("热门%")).list();
        if(alAreaDb != null && alAreaDb.size() > 0)
        {
            return alAreaDb.get(0).getId();
        }
        return 0;
    }


    /**
     * Writes the wrapped entity through the DAO's save, which decides between insert and update by
     * the entity's key.
     */
    public static void insertOrUpdate(AreaModel model)
    {
        LetterInDb LetterInDb = model.source;
        dao().save(LetterInDb);
    }

    /**
     * Collects the entities of all given models and inserts them in one transaction; a null or
     * empty list skips the DAO call entirely.
     */
    public static void insertInTx(List<AreaModel> alAreaModel)
    {
        List<LetterInDb> alLetterInDb = new ArrayList<>();
        if(alAreaModel != null && alAreaModel.size() > 0)
        {
            for(AreaModel areaModel : alAreaModel)
            {
                alLetterInDb.add(areaModel.source);
            }
        }
        if(alLetterInDb.size() > 0)
        {
            dao().insertInTx(alLetterInDb);
        }
    }

    public static void deleteAll()
    {
        dao().deleteAll();
    }

    private static final String KEY_LETTER = "Letter";
    private static final String KEY_CITYS = "Citys";

    /**
     * The argument must be a JSONObject or the cast throws; a null argument returns null and
     * leaves this model untouched.
     */
    public AreaModel analyse(Object source) throws JSONException
    {
        if(source == null)
        {
            return null;
        }
        // Recreates the entity only if it was nulled, for example after unparceling a null entry.
        if(this.source == null)
        {
            this.source = new LetterInDb();
        }
        JSONObject itemObject = (JSONObject) source;
        this.source.setLetter(itemObject.optString(KEY_LETTER));
        // A missing "Citys" array counts as zero cities, so the existing city list is replaced by
        // an empty one.
        JSONArray alCityJson = itemObject.optJSONArray(KEY_CITYS);
        List<CityInDb> alCityDb = new ArrayList<>();
        int citysCount = alCityJson == null ? 0 : alCityJson.length();
        for (int j = 0; j < citysCount; j++)
        {
            JSONObject cityJson = alCityJson.optJSONObject(j);
            CityModel city = new CityModel();
            city = city.analyse(cityJson);
            // Every city takes the area's letter, overriding whatever letter the city JSON
            // carried.
            city.setLetter(this.source.getLetter());
            // The row key is null so each city is stored as a new row; the parent id is this
            // area's id, or 0 if the area has not been saved yet. For example, parsing before
            // insertOrUpdate gives every city a parent id of 0.
            CityInDb cityDb = new CityInDb(
                    null,
                    city.getCityId(),
                    city.getCityName(),
                    city.getProvinceId(),
                    city.getProvince(),
                    city.getCityNameFull(),
                    city.getCityNameSimplified(),
                    city.getLetter(),
                    getId() == null ? 0 : getId());
            alCityDb.add(cityDb);
        }
        this.source.setCities(alCityDb);
        return this;
    }


    /**
     * Looks the DAO up from the application context on every call rather than caching it.
     */
    private static LetterInDbDao dao()
    {
        return DaoUtils.getDaoSession(AppUtils.getContext()).getLetterInDbDao();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes only the entity, so the entity type must be Parcelable; the Parcel constructor below
     * reads it back with that type's class loader.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeParcelable(this.source, flags);
    }

    protected AreaModel(Parcel in)
    {
        this.source = in.readParcelable(LetterInDb.class.getClassLoader());
    }

    public static final Creator<AreaModel> CREATOR = new Creator<AreaModel>()
    {
        public AreaModel createFromParcel(Parcel source)
        {
            return new AreaModel(source);
        }

        public AreaModel[] newArray(int size)
        {
            return new AreaModel[size];
        }
    };

    /**
     * Two wrappers are equal when their letters are equal; anything that is not an AreaModel falls
     * back to identity comparison.
     */
    @Override
    public boolean equals(Object o)
    {
        if (o instanceof AreaModel)
        {
            AreaModel areaDbModel = (AreaModel) o;
            return areaDbModel.getLetter().equals(this.getLetter());
        }
        return super.equals(o);
    }

    /**
     * Orders areas by String.compareTo on the letter, so uppercase letters sort before lowercase
     * ones.
     */
    @Override
    public int compareTo(@NonNull AreaModel another)
    {
        return this.getLetter().compareTo(another.getLetter());
    }
}
