package com.app.model.dao.bean;

import android.text.TextUtils;

import com.app.model.protocol.bean.User;
import com.app.util.JsonUtil;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a User as its JSON text in one column.
 */
public class UserConverter implements PropertyConverter<User, String> {

    @Override
    public User convertToEntityProperty(String databaseValue) {
        if (TextUtils.isEmpty(databaseValue)) {
            return null;
        }
        return JsonUtil.parseObject(databaseValue, User.class);
    }

    @Override
    public String convertToDatabaseValue(User entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        return JsonUtil.toJSONString(entityProperty);
    }
}
