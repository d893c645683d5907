/*
 * Holds one location's weather for a presenter: city, current condition, location, coordinates, a
 * Celsius/Fahrenheit flag, an auto/manual sync flag and a list of daily forecasts. Forecasts enter
 * through setForecastList, which rewrites each forecast's code in place with one of two private
 * lookup tables before keeping the list, so the stored codes are always already translated. Which
 * table applies is chosen by the caller's isNew flag. toString flattens every field, including
 * each forecast, into one debug string.
 */
package cn.selnorex.presenter.mode;

import cn.selnorex.server.util.LogUtil;
import cn.selnorex.server.mode.device.Condition;
import cn.selnorex.server.mode.device.Forecast;
import cn.selnorex.server.mode.device.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Weather implements Serializable {

    /**
     * Starts empty rather than null, so readers can iterate it before any forecasts arrive.
     */
    public List<Forecast> forecastList=new ArrayList<Forecast>();

    public String city;

    public Condition condition;

    public Location location;

    /**
     * 360 is outside the valid longitude range (-180..180) and latitude range (-90..90), so a
     * coordinate still at 360 cannot be a real position.
     */
    public double longitude=360;//经度
    public double latitude=360;//纬度

    public boolean temperatureUnit=true;//温度单位  true:摄氏度   false:华氏度

    public boolean isAuto=true;//天气同步  true: 自动同步  false :手动同步

    /**
     * Mutates the caller's Forecast objects and keeps the caller's list itself, not a copy.
     * Passing the same list again converts already-converted codes a second time.
     */
    public void setForecastList(List<Forecast> forecasts, boolean isNew) {
        // A null or empty list returns early and leaves the previous forecastList in place.
        if(forecasts==null||forecasts.size()==0)
            return;
        for(Forecast forecast:forecasts){
            int oldType=forecast.code;
            // isNew picks changeNewWeatherType, otherwise changOldWeatherTypeEx; for example, code
            // 40 becomes 8 on the new path and 11 on the old path.
            forecast.code=isNew?changeNewWeatherType(oldType):changOldWeatherTypeEx(oldType);
        }
        this.forecastList = forecasts;
    }

    @Override
    public String toString() {

        StringBuilder stringBuilder=new StringBuilder();
        // Each entry gets its own "forecastList=" prefix with no separator between entries; with
        // no forecasts, the detail part starts straight at condition.
        if(this.forecastList!=null&&this.forecastList.size()>0)
        for(Forecast forecast:forecastList){
            stringBuilder.append("forecastList=" );
            stringBuilder.append("( "+"date: "+forecast.date+",dateZH: "+forecast.dateZH+",dayZH: "+forecast.dayZH+",minWeather : "+forecast.low+",maxWeather : "+forecast.high+",textZH : "+forecast.textZH+",type : "+forecast.code+")");
        }

        // Condition and location are appended only when non-null, so a missing one simply drops
        // out of the string.
        if(condition!=null)
            stringBuilder.append(", condition=" + condition.toString());
        if(location!=null)
            stringBuilder.append(", location=" + location.toString());


        return "Weather{" +
                "city='" + city + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", temperatureUnit=" + temperatureUnit +
                ", isAuto=" + isAuto +
                ", detail="+stringBuilder.toString() +
                '}';
    }

    /**
     * Maps input codes 0..47 through a fixed table and sends anything else to 9. For example, 32
     * gives 2 and 3200 gives 9, because 3200 has no case here. Each call is logged under the tag
     * "testWeather".
     */
    private int changOldWeatherTypeEx(int locIndex){
        LogUtil.i("testWeather", "雅虎天气类型:" +locIndex);
        // Every branch, including default, assigns ret, so this starting value never survives on
        // its own.
        int ret=9;     //unknow
        switch (locIndex){
            case 0:     ret=3;break;//龙卷风
            case 1:     ret=3;break;
            case 2:     ret=3;break;
            case 3:     ret=6;break;
            case 4:     ret=6;break;
            case 5:     ret=11;break;
            case 6:     ret=11;break;
            case 7:     ret=13;break;
            case 8:     ret=11;break;
            case 9:     ret=11;break;
            case 10:    ret=11;break;
            case 11:    ret=11;break;
            case 12:    ret=11;break;
            case 13:    ret=13;break;
            case 14:    ret=13;break;
            case 15:    ret=13;break;
            case 16:    ret=13;break;
            case 17:    ret=13;break;
            case 18:    ret=13;break;
            case 19:    ret=0;break;//风沙
            case 20:    ret=0;break;
            case 21:    ret=0;break;
            case 22:    ret=0;break;
            case 23:    ret=3;break;
            case 24:    ret=3;break;
            case 25:    ret=3;break;//寒冷
            case 26:    ret=1;break;
            case 27:    ret=7;break;
            case 28:    ret=1;break;
            case 29:    ret=7;break;
            case 30:    ret=1;break;
            case 31:    ret=8;break;
            case 32:    ret=2;break;
            case 33:    ret=8;break;
            case 34:    ret=2;break;
            case 35:    ret=11;break;
            case 36:    ret=2;break;
            case 37:    ret=6;break;
            case 38:    ret=11;break;
            case 39:    ret=11;break;
            case 40:    ret=11;break;
            case 41:    ret=12;break;
            case 42:    ret=13;break;
            case 43:    ret=12;break;
            case 44:    ret=1;break;
            case 45:    ret=11;break;
            case 46:    ret=13;break;
            case 47:    ret=11;break;
            default:    ret=9;break;
        }
        return ret;
    }

    private int changOldWeatherType(int locIndex){
        int ret=0;     //unknow
        switch (locIndex){
            case 0:     ret=6;break;//龙卷风
            case 1:     ret=6;break;
            case 2:     ret=6;break;
            case 3:     ret=6;break;
            case 4:     ret=6;break;
            case 5:     ret=4;break;
            case 6:     ret=4;break;
            case 7:     ret=0;break;
            case 8:     ret=4;break;
            case 9:     ret=4;break;
            case 10:    ret=4;break;
            case 11:    ret=6;break;
            case 12:    ret=6;break;
            case 13:    ret=5;break;
            case 14:    ret=5;break;
            case 15:    ret=5;break;
            case 16:    ret=5;break;
            case 17:    ret=5;break;
            case 18:    ret=5;break;
            case 19:    ret=0;break;//风沙
            case 20:    ret=0;break;
            case 21:    ret=0;break;
            case 22:    ret=0;break;
            case 23:    ret=3;break;
            case 24:    ret=3;break;
            case 25:    ret=3;break;//寒冷
            case 26:    ret=1;break;
            case 27:    ret=0;break;
            case 28:    ret=0;break;
            case 29:    ret=1;break;
            case 30:    ret=1;break;
            case 31:    ret=2;break;
            case 32:    ret=2;break;
            case 33:    ret=2;break;
            case 34:    ret=2;break;
            case 35:    ret=4;break;
            case 36:    ret=2;break;
            case 37:    ret=6;break;
            case 38:    ret=6;break;
            case 39:    ret=6;break;
            case 40:    ret=6;break;
            case 41:    ret=5;break;
            case 42:    ret=5;break;
            case 43:    ret=5;break;
            case 44:    ret=1;break;
            case 45:    ret=6;break;
            case 46:    ret=6;break;
            case 47:    ret=6;break;
            case 3200:  ret=2;break;
            default:    ret=0;break;
        }
        return ret;
    }

    /**
     * 0 - 龙卷风
     * 1-热带风暴
     * 2-飓风
     * 3-雷阵雨
     * 4-雷雨
     * 5-雨夹雪
     * 6-雨夹冰雹
     * 7-下雪夹冰雹
     * 8-飞雪
     * 9-毛毛雨
     * 10-冻雨
     * 11-阵雨
     * 12-阵雨
     * 13-阵雪
     * 14-小阵雪
     * 15-平吹雪
     * 16-雪
     * 17-冰雹
     * 18-雨夹雪
     * 19-灰尘
     * 20-雾
     * 21-薄雾
     * 22-烟雾
     * 23-大风
     * 24-寒冷
     * 25-冻
     * 26-多云
     * 27-主要是阴
     * 28-主要是云
     * 29-局部云
     * 30-局部云
     * 31-晴朗
     * 32-晴天
     * 33-普通
     * 34-普遍良好
     * 35-冰雹
     * 36-炎热
     * 37-局部雷电
     * 38-零星雷雨
     * 39-零星阵雨
     * 40 -零散阵雨
     * 41-暴雪
     * 42-零散的阵雪
     * 43-暴雪
     * 44-多云
     * 45-雷暴阵雨
     * 46-阵雪
     * 47 —局部雷雨
     */

    private static int changeNewWeatherType(int code){
        // The first matching equality test wins, and any code that matches no test returns 19. For
        // example, 3200 gives 5, 40 gives 8, 33 gives 19 and an unlisted 48 also gives 19, so 19
        // on its own does not show whether the input was recognised.
        if(code==0)  //晴
            return 0;
        else if(code==1)  //晴间多云
            return 1;
        else if(code==2)  //多云
            return 2;
        else if(code==3 ||code==4)   //阴
            return 3;
        else if(code==5 ||code==6 ||code==7 )   //阵雨
            return 4;
        else if(code==3200)
            return 5;
        else if(code==8 ||code==10)//小雨
            return 6;
        else if(code==9)//中雨
            return 7;
        else if(code==11 ||code==12 ||code==35 ||code==39 ||code==40)//大雨
            return 8;
        else if(code==13 ||code==14)//暴雨
            return 9;
        else if(code==15)//大暴雨
            return 10;
        else if(code==16||code==17)//特大暴雨
            return 11;
        else if(code==18)//冻雨
            return 12;
        else if (code==19||code==20||code==21||code==22)//雨夹雪
            return 13;
        else if (code==23||code==24||code==25)//阵雪
            return 14;
        else if (code==26)//小雪
            return 15;
        else if (code==27||code==29||code==44)//中雪
            return 16;
        else if (code==28||code==30)//大雪
            return 17;
        else if (code==31)//暴雪
            return 18;
        else if (code==32||code==33||code==34)//浮尘
            return 19;
        else if (code==45||code==47)//扬沙
            return 20;
        else if (code==36)//沙尘暴
            return 21;
        else if (code==37 ||code==38)//雾
            return 22;
        else if (code==42||code==46)//霾
            return 23;
        else if (code==41||code==43)//风
            return 24;
      else
          return  19;

    }
}
