/* Stand-in for the cheshouye violations client (not served by any registry): how much of the frame and engine
   numbers a city's query needs (see CityInfoJson). */
package com.cheshouye.api.client.json;

public class InputConfigJson {
    private final int classno, engineno;

    InputConfigJson(int classno, int engineno) {
        this.classno = classno;
        this.engineno = engineno;
    }

    public int getClassno() {
        return classno;
    }

    public int getEngineno() {
        return engineno;
    }
}
