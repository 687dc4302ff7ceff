/*
 * Two static factories turn a command into a new object chosen by the value of command.b(),
 * passing the same command to each constructor. a() yields an s and covers 0 to 12, 20, 100, 101
 * and 2000 to 2015; b() yields an aa and covers 1 to 11, 20 and 2016. Values 1 to 11 and 20 map to
 * the same classes in both, and any value a factory does not list gives null.
 */
package com.vivo.push.f;

import com.vivo.push.s;
import com.vivo.push.v;

/**
 * 指令映射工厂
 */
public final class ah {
    /**
     * 生成指令对象
     *
     * @param command 指令
     * @return 对应的指令对象，未知类型返回 null
     */
    public static s a(v command) {
        s result;
        // command.b() is read once and exactly one object is built per call.
        switch (command.b()) {
            case 0:
                result = new ai(command);
                break;
            case 1:
                result = new ab(command);
                break;
            case 2:
                result = new l_2(command);
                break;
            case 3:
                result = new t(command);
                break;
            case 4:
                result = new u(command);
                break;
            case 5:
                result = new x(command);
                break;
            case 6:
                result = new y(command);
                break;
            case 7:
                result = new r(command);
                break;
            case 8:
                result = new p(command);
                break;
            case 9:
                result = new k_2(command);
                break;
            case 10:
                result = new h_2(command);
                break;
            case 11:
                result = new ae(command);
                break;
            case 12:
                result = new j_2(command);
                break;
            case 20:
                result = new ag(command);
                break;
            case 100:
                result = new b_2(command);
                break;
            case 101:
                result = new c_2(command);
                break;
            // These fourteen values share the class used for 0; within 2000 to 2015, only 2006 and
            // 2007 build other classes.
            case 2000:
            case 2001:
            case 2002:
            case 2003:
            case 2004:
            case 2005:
            case 2008:
            case 2009:
            case 2010:
            case 2011:
            case 2012:
            case 2013:
            case 2014:
            case 2015:
                result = new ai(command);
                break;
            case 2006:
                result = new a_2(command);
                break;
            case 2007:
                result = new aj(command);
                break;
            // Unlisted values return null directly instead of leaving the switch.
            default:
                return null;
        }
        return result;
    }

    /**
     * 创建简单类型的指令
     *
     * @param command 指令
     * @return 简单类型的指令
     */
    public static aa b(v command) {
        aa result;
        // Unlike a(), this switch has no case for 0, 12, 100, 101 or 2000 to 2015, so those values
        // give null here.
        switch (command.b()) {
            case 1:
                result = new ab(command);
                break;
            case 2:
                result = new l_2(command);
                break;
            case 3:
                result = new t(command);
                break;
            case 4:
                result = new u(command);
                break;
            case 5:
                result = new x(command);
                break;
            case 6:
                result = new y(command);
                break;
            case 7:
                result = new r(command);
                break;
            case 8:
                result = new p(command);
                break;
            case 9:
                result = new k_2(command);
                break;
            case 10:
                result = new h_2(command);
                break;
            case 11:
                result = new ae(command);
                break;
            case 20:
                result = new ag(command);
                break;
            // 2016 is handled only by this factory.
            case 2016:
                result = new o_2(command);
                break;
            default:
                result = null;
                break;
        }
        return result;
    }
}
