{
  "canShowAd": "Y",
  "adTitle": "Try our other apps",
  "TopBgColor": "FCE4EC",
  "BottomBGColor": "E3F2FD",
  "data": [
    {"appname": "Birthday Album", "appurl": "market://details?id=example.birthday.album", "appicon": "https://albumhost.example/apps/icons/birthday.png"},
    {"appname": "Baby Album", "appurl": "market://details?id=example.baby.album", "appicon": "https://albumhost.example/apps/icons/baby.png"},
    {"appname": "", "appurl": "", "appicon": ""},
    {"appname": "", "appurl": "", "appicon": ""},
    {"appname": "", "appurl": "", "appicon": ""},
    {"appname": "", "appurl": "", "appicon": ""}
  ]
}
