/*
 * Persisted, serializable record of a vehicle device with its driver, group, plate, SIM and update
 * time, stored through LitePal's DataSupport base. Records are filled either by the no-arg
 * constructor plus setters or by the nine-argument constructor, which leaves isDefault, sim and
 * time at their defaults. Equality and hashing use only deviceId, so two records with the same ID
 * but different drivers count as equal in sets and maps.
 */
package com.zenvotec.cardata;

import java.io.Serializable;
import java.util.Objects;

import org.litepal.crud.DataSupport;

public class FormDevice extends DataSupport implements Serializable
{
    /**设备ID*/
    private int deviceId;
    /**司机姓名*/
    private String driverName = "";
    /**司机手机号*/
    private String driverMobile = "";
    /**设备名称*/
    private String dno = "";
    /**是否设置司机支付(0:不设置，1:设置)*/
    private int isDriverPay;
    /**司机UID*/
    private int driverUid;
    /**群组ID*/
    private int groupId;
    /**群组名称*/
    private String groupName = "";
    /**车牌号*/
    private String lpn = "";
    
    /** 标记是否设置为默认该手机设备(0:否，1:是)*/
    private int isDefault = 0;
    
    /**SIM卡号*/
    private long sim;
    
    /**数据更新时间*/
    private String time = "";
    
    /**
     * String fields start as empty strings here, and numeric fields start at zero.
     */
    public FormDevice()
    {

    }

    /**
     * Passing null for a string argument overwrites its empty-string default, so the matching
     * getter can then return null.
     */
    public FormDevice(int deviceId, String driverName, String driverMobile, String dno, int isDriverPay,int driverUid,int groupId,String groupName,String lpn)
    {
        this.deviceId = deviceId;
        this.driverName = driverName;
        this.driverMobile = driverMobile;
        this.dno = dno;
        this.isDriverPay = isDriverPay;
        this.driverUid = driverUid;
        this.groupId = groupId;
        this.groupName = groupName;
        this.lpn = lpn;
    }

    public int getDeviceId()
    {
        return deviceId;
    }

    public void setDeviceId(int deviceId)
    {
        this.deviceId = deviceId;
    }

    public String getDriverName()
    {
        return driverName;
    }

    public void setDriverName(String driverName)
    {
        this.driverName = driverName;
    }

    public String getDriverMobile()
    {
        return driverMobile;
    }

    public void setDriverMobile(String driverMobile)
    {
        this.driverMobile = driverMobile;
    }

    public String getDno()
    {
        return dno;
    }

    public void setDno(String dno)
    {
        this.dno = dno;
    }

    public int getIsDriverPay()
    {
        return isDriverPay;
    }
    
    public void setIsDriverPay(int isDriverPay)
    {
        this.isDriverPay = isDriverPay;
    }

    public int getDriverUid()
    {
        return driverUid;
    }

    public void setDriverUid(int driverUid)
    {
        this.driverUid = driverUid;
    }

    public int getGroupId()
    {
        return groupId;
    }

    public void setGroupId(int groupId)
    {
        this.groupId = groupId;
    }

    public String getGroupName()
    {
        return groupName;
    }

    public void setGroupName(String groupName)
    {
        this.groupName = groupName;
    }

    public String getLpn()
    {
        return lpn;
    }

    public void setLpn(String lpn)
    {
        this.lpn = lpn;
    }
    
    /**
     * Follows the 0 or 1 convention noted on the field; nothing rejects other values.
     */
    public int getIsDefault()
    {
        return isDefault;
    }

    public void setIsDefault(int isDefault)
    {
        this.isDefault = isDefault;
    }

    public long getSim()
    {
        return sim;
    }

    public void setSim(long sim)
    {
        this.sim = sim;
    }

    public String getTime()
    {
        return time;
    }

    public void setTime(String time)
    {
        this.time = time;
    }

    /**
     * Requires the exact same class, so a subclass instance never equals a FormDevice. Only
     * deviceId is compared: for example, two records with deviceId 7 but different lpn are equal.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        FormDevice that = (FormDevice) o;
        return deviceId == that.deviceId;
    }

    /**
     * Hashes only deviceId, which keeps it consistent with equals.
     */
    @Override
    public int hashCode()
    {
        return Objects.hash(deviceId);
    }

}
