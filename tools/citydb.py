#!/usr/bin/env python3
"""Writes src/main/res/raw/city, db.CityDatabase's table tCity: the provinces (sBelongCode 0) and, under each, the cities
of raw/citycode.txt (the city list's choices); a municipality is its own province."""
import os, sqlite3
out = 'src/main/res/raw/city'
provinces = [('北京市', []), ('上海市', []), ('天津市', []), ('重庆市', []), ('黑龙江省', ['哈尔滨']), ('吉林省', ['长春']),
             ('辽宁省', ['沈阳', '大连']), ('内蒙古自治区', ['呼和浩特']), ('河北省', ['石家庄']), ('山西省', ['太原']),
             ('陕西省', ['西安']), ('山东省', ['济南', '青岛']), ('新疆维吾尔自治区', ['乌鲁木齐']), ('西藏自治区', ['拉萨']),
             ('青海省', ['西宁']), ('甘肃省', ['兰州']), ('宁夏回族自治区', ['银川']), ('河南省', ['郑州']), ('江苏省', ['南京', '苏州']),
             ('湖北省', ['武汉']), ('浙江省', ['杭州', '宁波']), ('安徽省', ['合肥']), ('福建省', ['福州', '厦门']), ('江西省', ['南昌']),
             ('湖南省', ['长沙']), ('贵州省', ['贵阳']), ('四川省', ['成都']), ('广东省', ['广州', '深圳']), ('云南省', ['昆明']),
             ('广西壮族自治区', ['南宁']), ('海南省', ['海口'])]
if os.path.exists(out):
    os.remove(out)
db = sqlite3.connect(out)
db.execute('CREATE TABLE tCity (iCityId INTEGER PRIMARY KEY, sCode TEXT, sName TEXT, sBelongCode TEXT)')
for p, (province, cities) in enumerate(provinces):
    code = str((p + 1) * 100)
    db.execute('INSERT INTO tCity (sCode, sName, sBelongCode) VALUES (?, ?, ?)', (code, province, '0'))
    for c, city in enumerate(cities):
        db.execute('INSERT INTO tCity (sCode, sName, sBelongCode) VALUES (?, ?, ?)', (str((p + 1) * 100 + c + 1), city + '市', code))
db.commit()
db.close()
