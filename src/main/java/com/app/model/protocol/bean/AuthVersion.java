/*
 * Carries a version-check response: whether this is an auth version, whether the auth
 * block-district flag is on, a Strategy, a list of ThirdAuth entries and a ProductStrategyTips
 * object. Fields are declared between the accessors but behave as ordinary properties with no
 * checks.
 */
package com.app.model.protocol.bean;

import com.app.model.ProductStrategyTips;
import com.app.model.protocol.BaseProtocol;

import java.util.List;

/**
 * version info
 */
public class AuthVersion extends BaseProtocol {
    private boolean is_auth_version;

    private ProductStrategyTips tips;
    public ProductStrategyTips getTips() {
        return tips;
    }

    /**
     * The parameter name differs from the field, but the value is stored in tips unchanged.
     */
    public void setTips(ProductStrategyTips tip_detail) {
        this.tips = tip_detail;
    }

    private Strategy strategy;
    private List<ThirdAuth> third_auths;

    private boolean is_auth_block_district;

    public boolean isIs_auth_block_district() {
        return is_auth_block_district;
    }

    public void setIs_auth_block_district(boolean is_auth_block_district) {
        this.is_auth_block_district = is_auth_block_district;
    }

    public boolean isIs_auth_version() {
        return is_auth_version;
    }

    public void setIs_auth_version(boolean is_auth_version) {
        this.is_auth_version = is_auth_version;
    }

    public Strategy getStrategy() {
        return strategy;
    }

    public void setStrategy(Strategy strategy) {
        this.strategy = strategy;
    }

    public List<ThirdAuth> getThird_auths() {
        return third_auths;
    }

    public void setThird_auths(List<ThirdAuth> third_auths) {
        this.third_auths = third_auths;
    }


    @Override
    public String toString() {
        // Prints only is_auth_version, strategy and third_auths; tips and is_auth_block_district
        // are omitted.
        return "AuthVersion{" +
                "is_auth_version=" + is_auth_version +
                ", strategy=" + strategy +
                ", third_auths=" + third_auths +
                '}';
    }
}
