/*
 * Records, under a unique name, the last time something was updated. It also answers whether that
 * time is older than a given number of minutes.
 */
package work.shaggy.newsnow.domain;

import io.realm.RealmObject;
import io.realm.UpdatesRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Duration;

public class Updates extends RealmObject implements UpdatesRealmProxyInterface
{
    /**
     * Primary key, so at most one timestamp is kept per name.
     */
    @PrimaryKey
    private String name;
    private Date date;

    public Updates()
    {
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setDate(Date date) {
        realmSet$date(date);
    }

    public String getName() {
        return realmGet$name();
    }

    public Date getDate() {
        return realmGet$date();
    }

    /**
     * Counts whole minutes from the stored date to now and returns true only when that count is
     * strictly greater than minutes. With minutes=10, an age of 10 min 59 s counts as 10 and gives
     * false, while 11 min gives true. A future date yields a negative duration. Joda treats a null
     * date as now. Both cases therefore return false for non-negative minutes.
     */
    public boolean isOldAsOf(int minutes)
    {
        DateTime currentDate = new DateTime();
        DateTime oldDate = new DateTime(realmGet$date());

        Duration duration = new Duration(oldDate, currentDate);
        if (duration.getStandardMinutes() > minutes) {
            return true;
        }

        return false;
    }

    @Override
    public Date realmGet$date()
    {
        return date;
    }

    @Override
    public String realmGet$name()
    {
        return name;
    }

    @Override
    public void realmSet$date(Date value)
    {
        this.date = value;
    }

    @Override
    public void realmSet$name(String value)
    {
        this.name = value;
    }
}
