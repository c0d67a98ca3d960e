package work.shaggy.newsnow.domain;

import io.realm.RealmObject;
import io.realm.SelectedValueRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

/**
 * One named value, such as the stored schema version ("schema") or the source being read
 * ("source"). name is the primary key, so there is at most one value per name.
 */
public class SelectedValue extends RealmObject implements SelectedValueRealmProxyInterface
{
    @PrimaryKey
    private String name;
    private String value;

    public SelectedValue()
    {
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setValue(String value) {
        realmSet$value(value);
    }

    public String getName() {
        return realmGet$name();
    }

    public String getValue() {
        return realmGet$value();
    }

    @Override
    public String realmGet$name()
    {
        return name;
    }

    @Override
    public String realmGet$value()
    {
        return value;
    }

    @Override
    public void realmSet$name(String value)
    {
        this.name = value;
    }

    @Override
    public void realmSet$value(String value)
    {
        this.value = value;
    }
}
